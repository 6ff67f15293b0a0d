/*
 * Seek bar that reports a float between minValue and maxValue, 0.25 to 4 unless set in XML.
 * getValue maps the integer progress from 0 to getMax() linearly onto that range, and setValue
 * does the reverse mapping.
 */
package com.video.hd.player.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.video.hd.player.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FloatSeekBar extends AppCompatSeekBar {
    private float minValue = 0.25f;
    private float maxValue = 4;

    public FloatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes =
                getContext().obtainStyledAttributes(attrs, R.styleable.FloatSeekBar);
        int attrsCount = attributes.getIndexCount();

        // Only attributes present in the XML are visited through getIndex.
        for (int i = 0; i < attrsCount; i++) {
            int index = attributes.getIndex(i);

            // Attributes left out keep the field defaults.
            switch (index) {
                case R.styleable.FloatSeekBar_minValue:
                    minValue = attributes.getFloat(index, 0.25f);
                    break;
                case R.styleable.FloatSeekBar_maxValue:
                    maxValue = attributes.getFloat(index, 4);
                    break;
            }
        }

        attributes.recycle();
    }

    /**
     * @return value of seek bar
     */
    public float getValue() {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            // With max 100 and progress 25: 0.25 + 0.25 * 3.75 = 1.1875, formatted with at most
            // two decimals as "1.19" and parsed back. US symbols keep the decimal separator a dot
            // so Float.valueOf can parse it.
            return Float.valueOf(decimalFormat.format(minValue + (float) getProgress()
                    / (float) getMax() * (maxValue - minValue)));
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Set value to seek bar
     */
    public void setValue(float value) {
        // With max 100, a value of 2.125 gives 1.875 / 3.75 * 100 = 50; the int cast drops any
        // fraction.
        setProgress((int) (((value - minValue) / (maxValue - minValue)) * getMax()));
    }
}
