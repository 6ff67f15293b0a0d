/*
 * Abstract holder for an empty-state text view and an EmptyRecyclerView, both stored as public
 * final fields by the constructor for a subclass binding that locates them.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TorrentListBaseBinding2 extends ViewDataBinding {

    public final TextView emptyText;
    public final org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView peerList;

    protected TorrentListBaseBinding2(Object _bindingComponent, View _root, int localFieldCount
        , TextView emptyText
        , org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView peerList
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.emptyText = emptyText;
        this.peerList = peerList;
    }

}
