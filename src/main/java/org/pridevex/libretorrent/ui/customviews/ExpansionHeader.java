package org.pridevex.libretorrent.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The header row above an expandable section. */
public class ExpansionHeader extends LinearLayout {

    public ExpansionHeader(Context context) {
        super(context);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
