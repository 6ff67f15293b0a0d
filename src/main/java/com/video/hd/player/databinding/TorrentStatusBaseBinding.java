package com.video.hd.player.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a torrent status row. There is no view model, and the fields are final and set once in
 * the constructor.
 */
public abstract class TorrentStatusBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelTitle;

    @NonNull
    public final TextView labelStatus;

    @NonNull
    public final TextView labelProgress;

    @NonNull
    public final TextView valueStatus;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView valueProgress;

    @NonNull
    public final TextView valueSpeed;

    @NonNull
    public final TextView valueEta;

    /**
     * Six TextView parameters appear in a mixed order. A caller that swaps two of them still
     * compiles, so keep the argument order in step with this signature.
     */
    protected TorrentStatusBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView labelTitle, TextView labelStatus, TextView labelProgress, TextView valueStatus, ProgressBar progressBar, TextView valueProgress, TextView valueSpeed, TextView valueEta) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelTitle = labelTitle;
        this.labelStatus = labelStatus;
        this.labelProgress = labelProgress;
        this.valueStatus = valueStatus;
        this.progressBar = progressBar;
        this.valueProgress = valueProgress;
        this.valueSpeed = valueSpeed;
        this.valueEta = valueEta;
    }

}
