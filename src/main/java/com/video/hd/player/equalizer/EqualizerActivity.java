package com.video.hd.player.equalizer;

import android.app.Activity;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.video.hd.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that drives an Equalizer on the audio session from the "AudioSession" extra, plus a
 * BassBoost.
 */
public class EqualizerActivity extends Activity implements SeekBar.OnSeekBarChangeListener,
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

    /**
     * The layout offers exactly 8 band slider and label pairs.
     */
    TextView[] bandLabels = new TextView[8];
    SeekBar[] bandSliders = new SeekBar[8];

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equalizer_activity);

        // Hookup the equalizer enabled checkbox
        enabledCheckBox = findViewById(R.id.enabled);
        enabledCheckBox.setOnCheckedChangeListener(this);

        // Hookup the flat button
        flatButton = findViewById(R.id.flat);
        flatButton.setOnClickListener(this);

        // Hookup the bass boost slider
        bassBoostSlider = findViewById(R.id.bass_boost);
        bassBoostSlider.setOnSeekBarChangeListener(this);
        bassBoostLabel = findViewById(R.id.bass_boost_label);

        // Hookup the band sliders
        bandSliders[0] = findViewById(R.id.slider_1);
        bandLabels[0] = findViewById(R.id.slider_label_1);
        bandSliders[1] = findViewById(R.id.slider_2);
        bandLabels[1] = findViewById(R.id.slider_label_2);
        bandSliders[2] = findViewById(R.id.slider_3);
        bandLabels[2] = findViewById(R.id.slider_label_3);
        bandSliders[3] = findViewById(R.id.slider_4);
        bandLabels[3] = findViewById(R.id.slider_label_4);
        bandSliders[4] = findViewById(R.id.slider_5);
        bandLabels[4] = findViewById(R.id.slider_label_5);
        bandSliders[5] = findViewById(R.id.slider_6);
        bandLabels[5] = findViewById(R.id.slider_label_6);
        bandSliders[6] = findViewById(R.id.slider_7);
        bandLabels[6] = findViewById(R.id.slider_label_7);
        bandSliders[7] = findViewById(R.id.slider_8);
        bandLabels[7] = findViewById(R.id.slider_label_8);

        // Create the Equalizer object (an AudioEffect subclass) and attach it to the audio session
        // passed in the intent, with a default priority (0).
        equalizer = new Equalizer(0, getIntent().getIntExtra("AudioSession", 0));
        equalizer.setEnabled(true);
        bandCount = equalizer.getNumberOfBands();
        // The limits are in millibels, for example -1500 and 1500. All slider conversions depend
        // on them.
        short[] bandLevelLimits = equalizer.getBandLevelRange();
        minLevel = bandLevelLimits[0];
        maxLevel = bandLevelLimits[1];
        // Update the band sliders
        for (int band = 0; band < bandCount && band < 8; band++) {
            // Get the frequency range for this band
            int[] centerFreqAndRange = equalizer.getBandFreqRange((short)band);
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

        // Attached to the same session as the equalizer.
        bassBoost = new BassBoost(0, getIntent().getIntExtra("AudioSession", 0));

        short numberOfPresets = equalizer.getNumberOfPresets();

        // Create a new spinner for the equalizer presets.
        List<String> equalizerPresetNames = new ArrayList<String>();
        // Names are added in index order, so a spinner position equals the preset index passed to
        // usePreset.
        short equalizerPresetSpinnerPosition = 0;
        while (equalizerPresetSpinnerPosition < numberOfPresets) {
            equalizerPresetNames.add(equalizer.getPresetName(equalizerPresetSpinnerPosition++));
        }
        Spinner equalizerPresetSpinner = findViewById(R.id.preset_spinner);
        ArrayAdapter<String> equalizerPresetSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, equalizerPresetNames);
        equalizerPresetSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        equalizerPresetSpinner.setAdapter(equalizerPresetSpinnerAdapter);
        // A Spinner reports its initial selection once laid out, so preset 0 is applied when the
        // screen opens.
        equalizerPresetSpinner.setOnItemSelectedListener(new PresetSelectedListener());

        // Update the UI based on the current state of the equalizer
        refreshUi();
    }

    @Override
    protected void onDestroy() {
        equalizer.release();
        bassBoost.release();
        super.onDestroy();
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
     * A level of 0 is the flat setting for every band.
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
        syncBandSliders();
        syncBassBoost();
        // Runs after both sync steps, so the sliders are already updated.
        enabledCheckBox.setChecked(equalizer.getEnabled());
    }

    /**
     * Handle changes from equalizer checkbox and button clicks
     */

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean value) {
        if (checkbox == enabledCheckBox) {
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
        if (slider == bassBoostSlider) {
            // Progress is passed straight through as strength, and 0 also disables the effect.
            bassBoost.setEnabled(progress > 0);
            bassBoost.setStrength((short) progress);
        } else if (equalizer != null) {
            // Update the sound effect values using the current seekbar levels
            int level = minLevel + ((maxLevel - minLevel) * progress) / 100;
            for (int band = 0; band < bandCount; band++) {
                if (bandSliders[band] == slider) {
                    equalizer.setBandLevel((short) band, (short) level);
                    // Each slider belongs to exactly one band, so the search stops at the first
                    // match.
                    return;
                }
            }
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

    class PresetSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Apply the equalizer selected preset.
            equalizer.usePreset((short) position);

            // Update the UI.
            refreshUi();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
            // nop
        }

    }

}
