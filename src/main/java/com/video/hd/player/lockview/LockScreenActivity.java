/*
 * Shows a PIN pad whose job depends on the "Type" extra: CreatePassword and ChangePassword save
 * the entered PIN and turn the lock flags on, while Unlock checks the PIN against the stored one
 * and closes the screen on a match. When AppController reports finger lock enabled, a
 * FingerprintHelper scan runs alongside, and a successful scan also closes the screen; onDestroy
 * cancels that scan. In Unlock mode back is ignored, so only a correct PIN or fingerprint leaves
 * the screen.
 */
package com.video.hd.player.lockview;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.customviews.TileIconFactory;

public class LockScreenActivity extends AppCompatActivity {
    private PinLockView pinLockView;
    private TextView lockLabel;

    /**
     * Replaced in onCreate by the intent's "Type" extra before setupLockViews runs;
     * setupLockViews, onBackPressed and PinEntryListener all compare it case-insensitively.
     */
    private String lockType = "";
    private IndicatorDots indicatorDots;
    private FingerprintHelper fingerprintHelper;

    /**
     * Draws the lock drawable over a tile tinted with the first color of letter_tile_colors,
     * falling back to lightgrey when that entry has no color, then recycles the TypedArray because
     * it is read only once.
     */
    private void initLockIcon() {
        TileIconFactory tileIconFactory = new TileIconFactory(this);
        int tileSize = getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
        TypedArray letterTileColors = getResources().obtainTypedArray(R.array.letter_tile_colors);
        ImageView imgLock = findViewById(R.id.img_lock);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_lock_black_24dp);
        imgLock.setImageBitmap(tileIconFactory.createColoredBitmap(tileSize, tileSize, letterTileColors.getColor(0, ContextCompat.getColor(this, R.color.lightgrey)), bitmap));
        letterTileColors.recycle();
    }

    private void setupLockViews () {
        lockLabel = findViewById(R.id.lock_lable);

        // Any other type gets the generic label; the pad still accepts input, but onComplete then
        // ignores the PIN.
        if (lockType.equalsIgnoreCase("CreatePassword")) {
            lockLabel.setText("Create Password");
        } else if (lockType.equalsIgnoreCase("Unlock")) {
            lockLabel.setText("Enter Password");
        } else if (lockType.equalsIgnoreCase("ChangePassword")) {
            lockLabel.setText("Change Password");
        } else {
            lockLabel.setText("Password");
        }

        this.pinLockView = findViewById(R.id.pin_lock_view);
        indicatorDots = findViewById(R.id.indicator_dots);
        // The dots track how many digits are entered; PinEntryListener handles completion.
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setShowDeleteButton(true);
        pinLockView.setPinLockListener(new PinEntryListener());
    }

    @Override
    public void onBackPressed() {
        // The unlock screen cannot be dismissed with back.
        if (!lockType.equalsIgnoreCase("Unlock")) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen);
        try {
            lockType = getIntent().getStringExtra("Type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both setups look up views, so they must follow setContentView, and setupLockViews also
        // needs lockType already read.
        initLockIcon();
        setupLockViews();
        if (AppController.isFingerLockEnable()) {
            fingerprintHelper = new FingerprintHelper(this);
            fingerprintHelper.authenticate(new FingerprintResultListener());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any running scan so the sensor is released however the screen closes.
        if (fingerprintHelper != null) {
            fingerprintHelper.cancel();
        }
        super.onDestroy();
    }

    class FingerprintResultListener implements FingerprintHelper.FingerprintCallback {
        FingerprintResultListener() {
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            // Closing returns to whatever opened this screen; error, help and failed events are
            // ignored, so the PIN pad stays usable after a bad scan.
            finish();
        }

        @Override
        public void onAuthenticationFailed() {
        }
    }

    class PinEntryListener implements PinLockListener
    {

        @Override
        public void onEmpty() {

        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d("LockScreen", "onPinChange: " + pinLength);
        }

        @Override
        public void onComplete(String pin) {
            Log.d("LockScreen", "onComplete");

            // Create and change both overwrite the stored PIN and set the lock and PIN flags,
            // which LockSettings reads back in onResume. Example: creating with 1234 stores 1234;
            // a later Unlock with 1234 finishes, while 1235 clears the dots for another try.
            if (lockType.equalsIgnoreCase("CreatePassword") || lockType.equalsIgnoreCase("ChangePassword")) {
                AppController.setLockEnable(true);
                AppController.setPinLockEnable(true);
                AppController.setPassword(pin);
                finish();
            } else if (lockType.equalsIgnoreCase("Unlock")) {
                if (AppController.getPassword().equalsIgnoreCase(pin)) {
                    finish();

                } else {
                    pinLockView.resetPinLockView();
                }
            }
        }
    }
}
