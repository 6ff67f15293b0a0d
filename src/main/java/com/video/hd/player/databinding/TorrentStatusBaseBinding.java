/*
 * Abstract data-binding base that keeps final references to a progress bar and seven text views,
 * named for client, connection type, IP, port, relevance, transfer totals and speed. A subclass
 * passes found views in, and callers read them from these public fields.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TorrentStatusBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView client;

    @NonNull
    public final TextView connectionType;

    @NonNull
    public final TextView ip;

    @NonNull
    public final TextView port;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView relevance;

    @NonNull
    public final TextView totalDownloadUpload;

    @NonNull
    public final TextView upDownSpeed;

    /**
     * Views are taken by position, with progressBar fifth between port and relevance, so the
     * TextView arguments around it must not be shifted.
     */
    protected TorrentStatusBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView client, TextView connectionType, TextView ip, TextView port, ProgressBar progressBar, TextView relevance, TextView totalDownloadUpload, TextView upDownSpeed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.client = client;
        this.connectionType = connectionType;
        this.ip = ip;
        this.port = port;
        this.progressBar = progressBar;
        this.relevance = relevance;
        this.totalDownloadUpload = totalDownloadUpload;
        this.upDownSpeed = upDownSpeed;
    }

}
