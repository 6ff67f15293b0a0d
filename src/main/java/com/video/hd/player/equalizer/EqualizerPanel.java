package com.video.hd.player.equalizer;

import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.video.hd.player.R;
import com.video.hd.player.activity.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Equalizer controls embedded in the player screen rather than a separate activity.
 */
public class EqualizerPanel implements SeekBar.OnSeekBarChangeListener,
        CheckBox.OnCheckedChangeListener,
        Button.OnClickListener {

    SeekBar bassBoostSlider = null;
    TextView bassBoostLabel = null;
    BassBoost bassBoost = null;
    CheckBox enabledCheckBox = null;
    Equalizer equalizer = null;
    Button flatButton = null;
    int maxLevel = 100;
    int minLevel = 0;
    int bandCount = 0;

    TextView[] bandLabels = new TextView[8];
    SeekBar[] bandSliders = new SeekBar[8];

    PlayerActivity activity;
    private final LinearLayout equalizerLayout;

    public TextView resetButton;
    public TextView okButton;

    /**
     * Binds the equalizer views of the player activity and attaches an equalizer to the given audio session.
     */
    public EqualizerPanel(Context context, int audioSessionId) {
        // The context must be a PlayerActivity; any other type throws ClassCastException here.
        activity = (PlayerActivity) context;

        // Hookup the equalizer enabled checkbox
        enabledCheckBox = activity.findViewById(R.id.enabled);
        enabledCheckBox.setOnCheckedChangeListener(this);

        // Hookup the flat button
        flatButton = activity.findViewById(R.id.flat);
        flatButton.setOnClickListener(this);

        resetButton = activity.findViewById(R.id.reset);
        okButton = activity.findViewById(R.id.ok);

        resetButton.setOnClickListener(new ResetClickListener());

        equalizerLayout = activity.findViewById(R.id.equalizer_layout);

        // Hookup the bass boost slider
        bassBoostSlider = activity.findViewById(R.id.bass_boost);
        // The slider may be missing from the layout, so the listener is attached only if it
        // exists.
        if (bassBoostSlider != null)
            bassBoostSlider.setOnSeekBarChangeListener(this);
        bassBoostLabel = activity.findViewById(R.id.bass_boost_label);

        // Hookup the band sliders
        bandSliders[0] = activity.findViewById(R.id.slider_1);
        bandLabels[0] = activity.findViewById(R.id.slider_label_1);
        bandSliders[1] = activity.findViewById(R.id.slider_2);
        bandLabels[1] = activity.findViewById(R.id.slider_label_2);
        bandSliders[2] = activity.findViewById(R.id.slider_3);
        bandLabels[2] = activity.findViewById(R.id.slider_label_3);
        bandSliders[3] = activity.findViewById(R.id.slider_4);
        bandLabels[3] = activity.findViewById(R.id.slider_label_4);
        bandSliders[4] = activity.findViewById(R.id.slider_5);
        bandLabels[4] = activity.findViewById(R.id.slider_label_5);
        bandSliders[5] = activity.findViewById(R.id.slider_6);
        bandLabels[5] = activity.findViewById(R.id.slider_label_6);
        bandSliders[6] = activity.findViewById(R.id.slider_7);
        bandLabels[6] = activity.findViewById(R.id.slider_label_7);
        bandSliders[7] = activity.findViewById(R.id.slider_8);
        bandLabels[7] = activity.findViewById(R.id.slider_label_8);
        // A failure here is swallowed. If the Equalizer constructor throws, equalizer stays null,
        // bandCount stays 0, and the presets view gets no click listener.
        try {
            // Create the Equalizer object (an AudioEffect subclass) and attach it to the audio session,
            // with a default priority (0).
            equalizer = new Equalizer(0, audioSessionId);

            // Unlike EqualizerActivity, the effect is not enabled here. The checkbox just mirrors
            // its current state.
            enabledCheckBox.setChecked(equalizer.getEnabled());

            bandCount = equalizer.getNumberOfBands();
            short[] bandLevelLimits = equalizer.getBandLevelRange();
            minLevel = bandLevelLimits[0];
            maxLevel = bandLevelLimits[1];
            // Update the band sliders
            for (int band = 0; band < bandCount && band < 8; band++) {
                // Get the frequency range for this band
                int[] centerFreqAndRange = equalizer.getBandFreqRange((short) band);
                // Hook up the Seek Bar
                bandSliders[band].setOnSeekBarChangeListener(this);
                // Update the corresponding text box
                bandLabels[band].setText(formatBandRange(centerFreqAndRange));
            }
            // Hide the band sliders that are out of range
            for (int band = bandCount; band < 8; band++) {
                bandSliders[band].setVisibility(View.GONE);
                bandLabels[band].setVisibility(View.GONE);
            }

            bassBoost = new BassBoost(0, audioSessionId);

            short numberOfPresets = equalizer.getNumberOfPresets();

            // Collect the names of the equalizer presets.
            final List<String> presets = new ArrayList<>();
            short preset = 0;
            while (preset < numberOfPresets) {
                presets.add(equalizer.getPresetName(preset++));
            }

            TextView presetsTextView = activity.findViewById(R.id.presets);
            presetsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPresetPicker(presets);
                }
            });

            // Update the UI based on the current state of the equalizer
            refreshUi();
        } catch (Exception e) {

        }
    }

    /**
     * PresetPickListener treats the reported position as the preset index.
     */
    private void showPresetPicker(List<String> presets) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.cancelable(true);
        builder.title(R.string.subtitle);
        builder.items(presets);
        builder.itemsCallback(new PresetPickListener());
        builder.show();
    }

    /**
     * More user friendly formatting for a band range
     */
    public String formatBandRange(int[] range) {
        // range[0] and range[1] are the band's lower and upper bounds in milliHertz.
        return formatFrequency(range[0]) + "-" + formatFrequency(range[1]);
    }

    /**
     * Formats a frequency given in milliHertz as Hz or kHz
     */
    public String formatFrequency(int frequency) {
        // Integer division truncates. 999 gives "", 60000 gives "60Hz", and 14500000 gives
        // "14kHz".
        if (frequency < 1000) {
            // Below 1 Hz
            return "";
        } else if (frequency < 1000000) {
            // Format as Hertz
            return (frequency / 1000) + "Hz";
        }
        // Format as kHz
        return (frequency / 1000000) + "kHz";
    }

    /**
     * Sets every band to 0 (flat) and turns bass boost off, then redraws. Reached from both the
     * flat and reset buttons.
     */
    public void resetEqualizer() {
        // Flatten all bands and turn off the bass boost
        if (equalizer != null) {
            for (int i = 0; i < bandCount; i++) {
                equalizer.setBandLevel((short) i, (short) 0);
            }
        }
        if (bassBoost != null) {
            bassBoost.setEnabled(false);
            bassBoost.setStrength((short) 0);
        }
        refreshUi();
    }

    /**
     * Syncs the bass boost UI with the current state of the bass boost object
     */

    public void syncBassBoost() {
        // Update the bass boost UI
        if (bassBoost != null) {
            bassBoostSlider.setProgress(bassBoost.getRoundedStrength());
        } else {
            bassBoostSlider.setProgress(0);
        }
    }


    /**
     * Syncs the equalizer band UI with the current state of the equalizer object
     */

    public void syncBandSliders() {
        // Update the progress of each band seekbar
        for (int i = 0; i < bandCount && i < 8; i++) {
            short bandLevel = equalizer != null ? equalizer.getBandLevel((short) i) : 0;
            // progress is between 0-100
            int progress = (bandLevel * 100) / (maxLevel - minLevel) + 50;
            // setProgress calls onProgressChanged when the value changes, which writes the rounded
            // level back to the equalizer.
            bandSliders[i].setProgress(progress);
        }
    }

    /**
     * Refreshes the UI with the current state of the equalizer
     */

    public void refreshUi() {
        // If equalizer is null, the checkbox step throws after the sliders are synced. The catch
        // keeps that silent.
        try {
            syncBandSliders();
            syncBassBoost();
            enabledCheckBox.setChecked(equalizer.getEnabled());
        } catch (Exception e) {

        }
    }

    /**
     * Only shows or hides the layout; the equalizer and bass boost state is not changed.
     */
    public void setPanelVisible(boolean visible) {
        equalizerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Releases the equalizer and bass boost; the player calls it when it is destroyed.
     */
    public void release() {
        if (equalizer != null)
            equalizer.release();
        if (bassBoost != null)
            bassBoost.release();
    }

    /**
     * Handle changes from equalizer checkbox and button clicks
     */

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean value) {
        // equalizer is null when construction failed, so the null check is needed here.
        if (checkbox == enabledCheckBox && equalizer != null) {
            equalizer.setEnabled(value);
        }
    }

    @Override
    public void onClick(View button) {
        if (button == flatButton) {
            resetEqualizer();
        }
    }

    /**
     * Update the sound effects when the UI changes
     */

    @Override
    public void onProgressChanged(SeekBar slider, int progress, boolean fromUser) {
        // If bassBoost was never created, the call below throws and the change is ignored.
        try {
            if (slider == bassBoostSlider) {
                bassBoost.setEnabled(progress > 0);
                bassBoost.setStrength((short) progress);
            } else if (equalizer != null) {
                // Update the sound effect values using the current seekbar levels
                int level = minLevel + ((maxLevel - minLevel) * progress) / 100;
                for (int band = 0; band < bandCount; band++) {
                    if (bandSliders[band] == slider) {
                        equalizer.setBandLevel((short) band, (short) level);
                        return;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar slider) {
        // nop
    }

    @Override
    public void onStopTrackingTouch(SeekBar slider) {
        // nop
    }

    /**
     * Simple listener that calls refreshUI when an equalizer preset is selected.
     */

    class PresetPickListener implements MaterialDialog.ListCallback {

        /**
         * The position is used directly as the preset index.
         */
        @Override
        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            try {
                // Apply the equalizer selected preset.
                equalizer.usePreset((short) position);

                // Update the UI.
                refreshUi();
            } catch (Exception e) {

            }

        }

    }

    /**
     * Does the same as the flat button: it calls resetEqualizer().
     */
    class ResetClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            resetEqualizer();
        }
    }

}
