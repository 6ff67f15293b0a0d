/*
 * Abstract binding base that exposes the empty-list text view, the coordinator layout and the
 * EmptyRecyclerView as public fields. The constructor stores the views a subclass finds and casts,
 * saving emptyTorrentListView as emptyView and torrentList as torrentListView.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView;

public abstract class TorrentListBaseBinding extends ViewDataBinding {

    public final TextView emptyView;
    public final CoordinatorLayout coordinatorLayout;
    public final EmptyRecyclerView torrentListView;

    protected TorrentListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyTorrentListView
            , CoordinatorLayout coordinatorLayout, EmptyRecyclerView torrentList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyTorrentListView;
        this.coordinatorLayout = coordinatorLayout;
        this.torrentListView = torrentList;
    }
}
