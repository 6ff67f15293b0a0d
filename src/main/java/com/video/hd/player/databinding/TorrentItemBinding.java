/*
 * Holds the views of one torrent list row in public final fields: a title, a tag image, an ad
 * FrameLayout and paired text views for seeds, size and leeches, inside two LinearLayouts. The
 * constructor gives the base class the root and the field count, then stores each view passed in
 * for callers to read.
 */
package com.video.hd.player.databinding;

import android.view.View;

public abstract class TorrentItemBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.FrameLayout adBar;
    public final android.widget.LinearLayout bottomLinear;
    public final android.widget.TextView leeches1;
    public final android.widget.TextView leeches2;
    public final android.widget.LinearLayout mainLinear;
    public final android.widget.TextView seed1;
    public final android.widget.TextView seed2;
    public final android.widget.TextView size1;
    public final android.widget.TextView size2;
    public final android.widget.ImageView tag;
    public final android.widget.TextView title;
    protected TorrentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout adBar
        , android.widget.LinearLayout bottomLinear
        , android.widget.TextView leeches1
        , android.widget.TextView leeches2
        , android.widget.LinearLayout mainLinear
        , android.widget.TextView seed1
        , android.widget.TextView seed2
        , android.widget.TextView size1
        , android.widget.TextView size2
        , android.widget.ImageView tag
        , android.widget.TextView title
        ) {
        // The fields are final, so a row binding keeps the same views for its whole life.
        super(_bindingComponent, _root, _localFieldCount);
        this.adBar = adBar;
        this.bottomLinear = bottomLinear;
        this.leeches1 = leeches1;
        this.leeches2 = leeches2;
        this.mainLinear = mainLinear;
        this.seed1 = seed1;
        this.seed2 = seed2;
        this.size1 = size1;
        this.size2 = size2;
        this.tag = tag;
        this.title = title;
    }
}
