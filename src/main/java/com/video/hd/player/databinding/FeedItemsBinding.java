/*
 * Holds the views of the feed-items screen, handed over by FeedItemsBindingImpl from its
 * mapBindings array. The layout has no variables or expressions, so the class only exposes views
 * for other code to set up.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FeedItemsBinding extends ViewDataBinding {

    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final TextView emptyView;
    public final org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView recyclerView;
    public final org.pridevex.libretorrent.ui.customviews.ThemedSwipeRefreshLayout swipeRefresh;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * appBar is received in this parameter list but is not stored in any of the fields below.
     */
    protected FeedItemsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , TextView emptyView
        , org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView recyclerView
        , org.pridevex.libretorrent.ui.customviews.ThemedSwipeRefreshLayout swipeRefresh
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        // Passes the binding component, the root and the observable count up to ViewDataBinding
        // before the views are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

}
