// Stand-in for the PIN pad library's view: digit keys 0-9 and a delete key; reports each change and the completed 4-digit PIN.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a keypad from a 4-by-3 grid of TextViews, appends digits to a PIN string, and after each
 * change updates the attached IndicatorDots and the listener. The length is fixed at 4 and XML
 * attributes go only to LinearLayout, whereas the library reads the PIN length and keypad look
 * from attributes.
 */
public class PinLockView extends LinearLayout {
    private static final int PIN_LENGTH = 4;

    private String pin = "";
    private PinLockListener listener;
    private IndicatorDots indicatorDots;
    private final TextView deleteKey;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "Delete"};
        LinearLayout row = null;
        TextView key = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            key = new TextView(context);
            key.setText(keys[i]);
            key.setTextSize(24);
            key.setGravity(Gravity.CENTER);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            key.setPadding(0, pad, 0, pad);
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            final String digit = keys[i];
            if (i == keys.length - 1) {
                key.setOnClickListener(v -> delete());
            } else if (!digit.isEmpty()) {
                key.setOnClickListener(v -> type(digit));
            }
        }
        deleteKey = key;
    }

    private void type(String digit) {
        if (pin.length() >= PIN_LENGTH) {
            return;
        }
        pin += digit;
        changed();
        if (pin.length() == PIN_LENGTH && listener != null) {
            listener.onComplete(pin);
        }
    }

    private void delete() {
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        changed();
        if (pin.isEmpty() && listener != null) {
            listener.onEmpty();
        }
    }

    private void changed() {
        if (indicatorDots != null) {
            indicatorDots.updateDot(pin.length());
        }
        if (listener != null) {
            listener.onPinChange(pin.length(), pin);
        }
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        dots.setPinLength(PIN_LENGTH);
    }

    public void setShowDeleteButton(boolean show) {
        deleteKey.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void resetPinLockView() {
        pin = "";
        if (indicatorDots != null) {
            indicatorDots.updateDot(0);
        }
    }
}
