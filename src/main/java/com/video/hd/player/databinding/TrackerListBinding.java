/*
 * Holds the tracker list screen's empty-state TextView and EmptyRecyclerView in public final
 * fields, which the constructor sets once after passing the root and field count to the base
 * class.
 */
package com.video.hd.player.databinding;

import android.view.View;

public abstract class TrackerListBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView emptyView;
    public final org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView trackerList;
    protected TrackerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView emptyView
        , org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView trackerList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.trackerList = trackerList;
    }
}
