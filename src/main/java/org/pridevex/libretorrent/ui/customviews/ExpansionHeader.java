/*
 * A LinearLayout header that, when tapped, toggles the first ExpandableLayout found after it among
 * its parent's children.
 */
package org.pridevex.libretorrent.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

/** The header row above an expandable section: a tap expands or collapses the ExpandableLayout that follows it. */
public class ExpansionHeader extends LinearLayout {

    public ExpansionHeader(Context context) {
        this(context, null);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) getParent();
                // Only siblings after the header are searched, and only the first ExpandableLayout
                // is toggled. With none, a tap does nothing.
                for (int i = parent.indexOfChild(ExpansionHeader.this) + 1; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) instanceof ExpandableLayout) {
                        ((ExpandableLayout) parent.getChildAt(i)).toggle();
                        return;
                    }
                }
            }
        });
    }
}
