/*
 * Base for a generated binding of the torrent list screen. It holds the coordinator layout,
 * empty-state text, EmptyRecyclerView, swipe-refresh layout and floating action button as final
 * fields. A subclass supplies each view once through the constructor, and none can be replaced
 * afterwards. It declares no variables or setters of its own.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView;
import org.pridevex.libretorrent.ui.customviews.ThemedSwipeRefreshLayout;

public abstract class TorrentListBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final TextView emptyText;
    public final EmptyRecyclerView emptyRecyclerView;
    public final FloatingActionButton fab;
    public final ThemedSwipeRefreshLayout swipeRefresh;

    /**
     * The fab comes first among the view parameters even though it is declared fourth among the
     * fields, so a subclass must follow the parameter order.
     */
    protected TorrentListBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton fab, CoordinatorLayout coordinatorLayout, TextView emptyText, EmptyRecyclerView emptyRecyclerView, ThemedSwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
        this.coordinatorLayout = coordinatorLayout;
        this.emptyText = emptyText;
        this.emptyRecyclerView = emptyRecyclerView;
        this.swipeRefresh = swipeRefresh;
    }

}
