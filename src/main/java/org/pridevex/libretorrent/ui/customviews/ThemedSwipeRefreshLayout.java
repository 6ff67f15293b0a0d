/*
 * A SwipeRefreshLayout with just the two standard constructors, so it can be used from layouts and
 * code; it adds no behaviour.
 */
package org.pridevex.libretorrent.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The torrent screens' pull-to-refresh container. */
public class ThemedSwipeRefreshLayout extends SwipeRefreshLayout {

    public ThemedSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ThemedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
