/*
 * Shows the player settings screen: four checkboxes mirror boolean preferences held by
 * AppController, and two list dialogs pick the progress bar type and the resume option. onCreate
 * binds the views, fills the checkboxes through syncCheckBoxes, applies the shared typeface and
 * makes banner and interstitial calls through AdManager. Taps on the setting rows reach onClick,
 * which either flips a preference and re-reads it into its checkbox or opens another screen or
 * dialog. Back and the toolbar's up arrow both go through onBackPressed.
 */
package com.video.hd.player.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.lockview.LockSettings;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    AppCompatCheckBox floatingButtonCheckBox;
    AppCompatCheckBox progressBarPositionCheckBox;
    AppCompatCheckBox batteryClockCheckBox;
    AppCompatCheckBox autoPlayNextCheckBox;
    AppConfig appConfig = AppConfig.getInstance();

    /**
     * Reads each value from AppController, so the boxes show stored state rather than the layout's
     * defaults; the four fields must be assigned first.
     */
    private void syncCheckBoxes() {
        floatingButtonCheckBox.setChecked(AppController.isFloatingButtonVisible());
        progressBarPositionCheckBox.setChecked(AppController.isProgressbarBelowButtons());
        batteryClockCheckBox.setChecked(AppController.isBatteryClockVisible());
        autoPlayNextCheckBox.setChecked(AppController.isAutoPlayNext());
    }

    public void showProgressBarDialog() {
        // The list position is what gets stored: 0 is Flat and 1 is Material, so reordering
        // changes the meaning of saved values.
        List<String> progressBarList = new ArrayList<>();

        progressBarList.add("Flat");
        progressBarList.add("Material");

        MaterialDialog.Builder dialogBuilder;

        dialogBuilder = new MaterialDialog.Builder(this);
        dialogBuilder.theme(Theme.LIGHT);
        dialogBuilder.cancelable(true);
        dialogBuilder.title("Progress bar");
        dialogBuilder.items(progressBarList);
        // The saved index preselects a row; picking one stores that index through
        // setProgressBarType and closes the dialog.
        dialogBuilder.itemsCallbackSingleChoice(AppController.getProgressBarType(), (dialog, view, which, text) -> {

            AppController.setProgressBarType(which);
            dialog.dismiss();

            return false;
        });
        dialogBuilder.negativeText(R.string.cancel);
        dialogBuilder.show();
        dialogBuilder.onNegative((dialog, action) -> dialog.dismiss());
        dialogBuilder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

    }

    public void showResumeDialog() {
        List<String> resumeOptionList = new ArrayList<>();

        // Stored as the index: 0 is Yes, 1 is No, 2 is Ask at Startup.
        resumeOptionList.add("Yes");
        resumeOptionList.add("No");
        resumeOptionList.add("Ask at Startup");


        MaterialDialog.Builder dialogBuilder;

        dialogBuilder = new MaterialDialog.Builder(this);
        dialogBuilder.theme(Theme.LIGHT);
        dialogBuilder.cancelable(true);
        dialogBuilder.title(R.string.resume);
        dialogBuilder.items(resumeOptionList);
        // Same pattern as the progress bar dialog, storing the chosen index with setResumeOptions.
        dialogBuilder.itemsCallbackSingleChoice(AppController.getResumeOptions(), (dialog, view, which, text) -> {

            AppController.setResumeOptions(which);
            dialog.dismiss();

            return false;
        });
        dialogBuilder.negativeText(R.string.cancel);
        dialogBuilder.show();
        dialogBuilder.onNegative((dialog, action) -> dialog.dismiss());
        dialogBuilder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

    }

    public void applyFont(final View v) {
        try {
            // Depth-first walk: groups recurse into every child, and TextView leaves get
            // appConfig.typeface. Buttons extend TextView, so they get it too, and other views are
            // left alone.
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    applyFont(child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(appConfig.typeface);
            }
        } catch (Exception e) {
            // An exception ends the walk at that point, and views not yet reached keep their font.
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and the interstitial call comes after it.
        super.onBackPressed();
        AdManager.getInstance().maybeShowInterstitial(SettingsActivity.this);
    }

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.floatingbutton_lyt:
                // Each toggle writes the negated value, then sets the checkbox from a fresh read,
                // so the box reflects what AppController holds.
                AppController.setFloatingButtonVisible(!AppController.isFloatingButtonVisible());
                floatingButtonCheckBox.setChecked(AppController.isFloatingButtonVisible());
                break;
            case R.id.progressbar_position_lyt:
                AppController.setProgressbarBelowButtons(!AppController.isProgressbarBelowButtons());
                progressBarPositionCheckBox.setChecked(AppController.isProgressbarBelowButtons());
                break;
            case R.id.excludemedia_lyt:
                // Rows without a checkbox open another screen or a dialog and change nothing here.
                startActivity(new Intent(this, ExludeListActivity.class));
                break;
            case R.id.progressbar_lyt:
                showProgressBarDialog();
                break;
            case R.id.batteryclock_lyt:
                AppController.setBatteryClockVisible(!AppController.isBatteryClockVisible());
                batteryClockCheckBox.setChecked(AppController.isBatteryClockVisible());
                break;
            case R.id.autoplaynext_lyt:
                AppController.setAutoPlayNext(!AppController.isAutoPlayNext());
                autoPlayNextCheckBox.setChecked(AppController.isAutoPlayNext());
                break;
            case R.id.resumeplayback_lyt:
                showResumeDialog();
                break;
            case R.id.lockapp_lyt:
                startActivity(new Intent(this, LockSettings.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");
        // An interstitial call on entry, matching the one made on back.
        AdManager.getInstance().maybeShowInterstitial(this);
        FrameLayout adbar = findViewById(R.id.adbar);
        AdManager.getInstance().showAdViewBanner(this, adbar, true);
        floatingButtonCheckBox = findViewById(R.id.floatingbutton_checkbox);
        progressBarPositionCheckBox = findViewById(R.id.progressbarposition_checkbox);
        batteryClockCheckBox = findViewById(R.id.batteryclock_checkbox);
        autoPlayNextCheckBox = findViewById(R.id.autoplaynext_checkbox);

        // Must follow the four findViewById calls above, or the setters would hit null fields.
        syncCheckBoxes();

        appConfig.applyToolbarFont(toolbar);
        // Covers only views under main_linear; the toolbar gets its font from applyToolbarFont.
        applyFont(findViewById(R.id.main_linear));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow reuses onBackPressed, so it gets the same finish and interstitial
                // call; super's result is still returned.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
