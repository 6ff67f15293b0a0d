/*
 * Abstract holder for the views of one torrent list row: name, status, speed, counter, peers and
 * error texts, a progress bar, a pause button and a plain View used as an indicator. A subclass
 * locates them and passes them to the constructor, which stores them as public final fields for
 * other code to fill, and localFieldCount goes on to ViewDataBinding.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TorrentItemBaseBinding extends ViewDataBinding {

    public final TextView downloadCounterText;
    public final TextView downloadUploadSpeedText;

    public final TextView errorText;
    /**
     * Typed as a plain View, so only View methods such as visibility or background apply to it.
     */
    public final View indicatorView;

    public final TextView nameText;
    public final ImageButton pauseButton;
    public final TextView peersText;
    public final ProgressBar progressBar;
    public final TextView statusText;


    protected TorrentItemBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , TextView downloadCounterText
        , TextView downloadUploadSpeedText
        , TextView errorText
        , View indicatorView
        , LinearLayout itemLayout
        , TextView nameText
        , ImageButton pauseButton
        , TextView peersText
        , ProgressBar progressBar
        , TextView statusText
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.downloadCounterText = downloadCounterText;
        this.downloadUploadSpeedText = downloadUploadSpeedText;
        this.errorText = errorText;
        this.indicatorView = indicatorView;
        this.nameText = nameText;
        this.pauseButton = pauseButton;
        this.peersText = peersText;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

}
