/*
 * Settings screen for the app lock, with switches for the overall lock, the PIN lock and the
 * fingerprint lock plus a change-password row. Each switch and its surrounding row call the same
 * toggle method, which either clears AppController flags directly or opens LockScreenActivity to
 * create a PIN; the flags are turned on there, not here. updateSwitches re-reads the flags on
 * every onResume, so a switch checked ahead of time is corrected when the user comes back without
 * finishing. A dialog explains a missing PIN or fingerprint and offers to set it up.
 */
package com.video.hd.player.lockview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.customviews.TileIconFactory;
import com.video.hd.player.data.AppConfig;

public class LockSettings extends AppCompatActivity {
    /**
     * Set only by updateSwitches: true when the device has fingerprint hardware with at least one
     * enrolled finger.
     */
    private boolean fingerprintAvailable;
    /**
     * Obtained in initViews, read by setLockIcon for the dialog icon, and recycled in onDestroy.
     */
    private TypedArray letterTileColors;
    private TileIconFactory tileIconFactory;
    private int tileSize;
    private Dialog alertDialog;
    /**
     * Shared config whose typeface is used by setupToolbar and applyFont.
     */
    AppConfig appConfig = AppConfig.getInstance();

    private LinearLayout changePasswordLayout, enableLockLayout, fingerprintLayout, pinLockLayout;
    private SwitchCompat enableLockSwitch, fingerprintSwitch, pinLockSwitch;

    private Toolbar toolbar;

    /**
     * Builds a dialog for a missing prerequisite: type "pinlock" means no PIN exists, any other
     * value means no enrolled fingerprint. Cancel, or back and outside taps through the cancel
     * listener, closes it and sets the fingerprint switch back to the stored flag, because a tap
     * on the switch has already flipped it. Set opens PIN creation or the system security
     * settings; the switch is then corrected by updateSwitches when this screen resumes.
     */
    private void showDialog(String type) {
        alertDialog = new Dialog(LockSettings.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.lock_alert_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.confirmDeleteAnimation;
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setLockIcon(alertDialog.findViewById(R.id.imgAction));

        TextView lblMsg = alertDialog.findViewById(R.id.txt_alert_lable);

        if (type.equals("pinlock")) {
            lblMsg.setText("Please set any password first, to active this lock.");
        } else {
            lblMsg.setText("Can't find any fingerprint. Please set a fingerprint first.");
        }

        TextView btnCancel = alertDialog.findViewById(R.id.btn_cancel);
        TextView btnSet = alertDialog.findViewById(R.id.btn_set);

        alertDialog.show();
        btnCancel.setOnClickListener(new CancelDialogClickListener());
        alertDialog.setOnCancelListener(dialog -> new CancelDialogClickListener().onClick(btnCancel));
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (type.equals("pinlock")) {
                    Intent myIntent = new Intent(LockSettings.this, LockScreenActivity.class);
                    myIntent.putExtra("Type", "CreatePassword");
                    LockSettings.this.startActivity(myIntent);
                } else {
                    startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
                }
            }
        });
    }

    /**
     * Opens the PIN screen only while a PIN exists; otherwise the click does nothing.
     */
    private void openLockScreen(String type) {
        if (AppController.isPinLockEnable()) {
            Intent myIntent = new Intent(LockSettings.this, LockScreenActivity.class);
            myIntent.putExtra("Type", type);
            LockSettings.this.startActivity(myIntent);
        }
    }

    /**
     * Serves both the cancel button and, through the dialog's cancel listener, back or outside
     * taps.
     */
    public class CancelDialogClickListener implements View.OnClickListener {
        CancelDialogClickListener() {
        }

        @Override
        public void onClick(View v) {
            LockSettings.this.alertDialog.dismiss();
            if (AppController.isFingerLockEnable()) {
                LockSettings.this.fingerprintSwitch.setChecked(true);
            } else {
                LockSettings.this.fingerprintSwitch.setChecked(false);
            }
        }
    }

    class ChangePasswordClickListener implements View.OnClickListener {
        ChangePasswordClickListener() {
        }

        @Override
        public void onClick(View v) {
            openLockScreen("ChangePassword");
        }
    }

    /**
     * Turning off clears all three flags and switches together, so fingerprint and PIN locks never
     * stay on without the overall lock. Turning on only checks the switch and opens PIN creation;
     * the flags become true once a PIN is entered there, and if the user backs out, onResume
     * unchecks the switch again.
     */
    private void toggleEnableLock() {
        if (AppController.isLockEnable()) {
            AppController.setPinLockEnable(false);
            AppController.setLockEnable(false);
            AppController.setFingerLockEnable(false);

            pinLockSwitch.setChecked(false);
            fingerprintSwitch.setChecked(false);
            enableLockSwitch.setChecked(false);
        } else {
            enableLockSwitch.setChecked(true);
            Intent myIntent = new Intent(LockSettings.this, LockScreenActivity.class);
            myIntent.putExtra("Type", "CreatePassword");
            LockSettings.this.startActivity(myIntent);
        }
    }

    class EnableLockSwitchClickListener implements View.OnClickListener {
        EnableLockSwitchClickListener() {
        }

        @Override
        public void onClick(View v) {
            toggleEnableLock();
        }
    }

    class EnableLockLayoutClickListener implements View.OnClickListener {
        EnableLockLayoutClickListener() {
        }

        @Override
        public void onClick(View v) {
            toggleEnableLock();
        }
    }

    /**
     * With the flag off there are three cases: a PIN plus an enrolled finger turns the
     * fingerprint, PIN and overall flags on; a PIN without an enrolled finger shows the
     * fingerprint dialog; no PIN shows the pinlock dialog. Turning the fingerprint lock off leaves
     * the PIN lock as it is.
     */
    private void toggleFingerprintLock() {
        if (AppController.isFingerLockEnable()) {
            AppController.setFingerLockEnable(false);
            fingerprintSwitch.setChecked(false);
        } else if (AppController.isPinLockEnable()) {
            if (fingerprintAvailable) {
                fingerprintSwitch.setChecked(true);
                AppController.setFingerLockEnable(true);
                AppController.setLockEnable(true);
                AppController.setPinLockEnable(true);
            } else {
                showDialog("fingerprint");
            }
        } else {
            showDialog("pinlock");
        }
    }

    class FingerprintLayoutClickListener implements View.OnClickListener {
        FingerprintLayoutClickListener() {
        }

        @Override
        public void onClick(View v) {
            toggleFingerprintLock();
        }
    }

    class FingerprintSwitchClickListener implements View.OnClickListener {
        FingerprintSwitchClickListener() {
        }

        @Override
        public void onClick(View v) {
            toggleFingerprintLock();
        }
    }

    /**
     * Same shape as toggleEnableLock but keyed on the PIN flag; both callers pass CreatePassword.
     */
    private void togglePinLock(String type) {
        if (AppController.isPinLockEnable()) {
            AppController.setPinLockEnable(false);
            AppController.setLockEnable(false);
            AppController.setFingerLockEnable(false);

            pinLockSwitch.setChecked(false);
            fingerprintSwitch.setChecked(false);
            enableLockSwitch.setChecked(false);
        } else {
            pinLockSwitch.setChecked(true);

            Intent myIntent = new Intent(LockSettings.this, LockScreenActivity.class);
            myIntent.putExtra("Type", type);
            LockSettings.this.startActivity(myIntent);
        }
    }

    class PinLockLayoutClickListener implements View.OnClickListener {
        PinLockLayoutClickListener() {
        }

        @Override
        public void onClick(View v) {
            togglePinLock("CreatePassword");
        }
    }

    class PinLockSwitchClickListener implements View.OnClickListener {
        PinLockSwitchClickListener() {
        }

        @Override
        public void onClick(View v) {
            togglePinLock("CreatePassword");
        }
    }

    /**
     * Finds the switches and rows and gives each view its own listener, all routing to the shared
     * toggle methods. Must run before updateSwitches and setLockIcon, which use these fields.
     */
    private void initViews() {
        tileIconFactory = new TileIconFactory(this);
        tileSize = getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
        letterTileColors = getResources().obtainTypedArray(R.array.letter_tile_colors);
        enableLockSwitch = findViewById(R.id.switchEnableLock);
        fingerprintSwitch = findViewById(R.id.switchFingerprint);
        pinLockSwitch = findViewById(R.id.switchPinLock);

        changePasswordLayout = findViewById(R.id.changepassword_layout);
        enableLockLayout = findViewById(R.id.enablelock_layout);
        fingerprintLayout = findViewById(R.id.fingerprint_layout);
        pinLockLayout = findViewById(R.id.pinlock_layout);

        enableLockLayout.setOnClickListener(new EnableLockLayoutClickListener());
        enableLockSwitch.setOnClickListener(new EnableLockSwitchClickListener());

        pinLockLayout.setOnClickListener(new PinLockLayoutClickListener());
        pinLockSwitch.setOnClickListener(new PinLockSwitchClickListener());

        fingerprintLayout.setOnClickListener(new FingerprintLayoutClickListener());
        fingerprintSwitch.setOnClickListener(new FingerprintSwitchClickListener());

        changePasswordLayout.setOnClickListener(new ChangePasswordClickListener());
    }

    /**
     * Mirrors the three flags onto the switches and shows the change-password row only while a PIN
     * exists. The fingerprint row is hidden below API 23, without the service, or without
     * hardware; with hardware, fingerprintAvailable records whether a finger is enrolled, for
     * toggleFingerprintLock.
     */
    private void updateSwitches() {

        if (AppController.isPinLockEnable()) {
            pinLockSwitch.setChecked(true);
            changePasswordLayout.setVisibility(View.VISIBLE);
        } else {
            pinLockSwitch.setChecked(false);
            changePasswordLayout.setVisibility(View.GONE);
        }

        if (AppController.isFingerLockEnable()) {
            fingerprintSwitch.setChecked(true);
        } else {
            fingerprintSwitch.setChecked(false);
        }

        if (AppController.isLockEnable()) {
            enableLockSwitch.setChecked(true);
        } else {
            enableLockSwitch.setChecked(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager == null) {
                fingerprintLayout.setVisibility(View.GONE);
            } else if (fingerprintManager.isHardwareDetected()) {
                if (fingerprintManager.hasEnrolledFingerprints()) {
                    this.fingerprintAvailable = true;
                } else {
                    this.fingerprintAvailable = false;
                }
            } else {
                fingerprintLayout.setVisibility(View.GONE);
            }
        } else {
            fingerprintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the lock over a tile colored from letterTileColors; if that throws, the trace is
     * printed and the plain drawable is shown instead.
     */
    private void setLockIcon(ImageView imageView) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_lock_black_24dp);
            imageView.setImageBitmap(this.tileIconFactory.createColoredBitmap(this.tileSize, this.tileSize, this.letterTileColors.getColor(0, R.color.lightgrey), bitmap));
        } catch (Exception e) {
            e.printStackTrace();
            imageView.setImageResource(R.drawable.ic_lock_black_24dp);
        }
    }

    /**
     * Also applies the app typeface to every TextView under main_linear, so it must run after
     * setContentView.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.lock_settings));
        appConfig.applyToolbarFont(this.toolbar);
        applyFont(findViewById(R.id.main_linear));
    }

    /**
     * Walks the view tree depth-first: a ViewGroup passes the call to each child and is not styled
     * itself, a TextView (switches included, since they extend it) gets appConfig's typeface, and
     * other views are skipped. An error is printed and ends only the call in which it happened.
     */
    public void applyFont(View root_view) {
        try {
            if (root_view instanceof ViewGroup) {
                ViewGroup view_group = (ViewGroup) root_view;
                for (int i = 0; i < view_group.getChildCount(); i++) {
                    applyFont(view_group.getChildAt(i));
                }
                return;
            }
            if (root_view instanceof TextView) {
                ((TextView) root_view).setTypeface(appConfig.typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_settings);

        // Slides the screen in from the bottom on API 21 and up; the status and navigation bar
        // backgrounds are excluded so they stay in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide(Gravity.BOTTOM);
            slide.excludeTarget(android.R.id.navigationBarBackground, true);
            slide.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(slide);
        }

        // Starts false; updateSwitches sets the real value in onResume, which runs after onCreate.
        fingerprintAvailable = false;
        setupToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like back.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, including from LockScreenActivity or system settings, so switches
        // checked before a PIN or fingerprint was actually set are corrected.
        updateSwitches();
    }

    @Override
    protected void onDestroy() {
        // Releases the TypedArray obtained in initViews; setLockIcon can't use it after this.
        letterTileColors.recycle();
        super.onDestroy();
    }
}
