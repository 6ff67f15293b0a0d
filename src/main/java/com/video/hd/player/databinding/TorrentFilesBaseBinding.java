/*
 * Abstract data-binding base for a torrent files panel. It keeps the files list, size text,
 * free-space text, progress bar and size layout as final public fields, plus a protected
 * AddTorrentViewModel. TorrentFilesBinding supplies the views through the constructor and
 * implements setViewModel to store the model and schedule a rebind.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.pridevex.libretorrent.ui.addtorrent.AddTorrentViewModel;

public abstract class TorrentFilesBaseBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView filesList;

    @NonNull
    public final TextView filesSize;

    @NonNull
    public final TextView freeSpaceText;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final LinearLayout sizeLayout;

    /**
     * Read by subclass binding code, and it may be null because setViewModel accepts null.
     */
    protected AddTorrentViewModel viewModel;

    protected TorrentFilesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   RecyclerView filesList, TextView filesSize, TextView freeSpaceText, ContentLoadingProgressBar progressBar, LinearLayout sizeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filesList = filesList;
        this.filesSize = filesSize;
        this.freeSpaceText = freeSpaceText;
        this.progressBar = progressBar;
        this.sizeLayout = sizeLayout;
    }

    public abstract void setViewModel(@Nullable AddTorrentViewModel vm);
}
