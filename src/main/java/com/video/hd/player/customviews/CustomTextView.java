/*
 * TextView subclass whose constructor passes the XML attributes to readAttributes; with that
 * method and setFont both empty, it behaves like a plain TextView.
 */
package com.video.hd.player.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    // No custom attributes are applied
    private void readAttributes(AttributeSet attrs) {
    }

    // Font changes are ignored
    public void setFont(String name) {
    }
}
