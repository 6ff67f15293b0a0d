/*
 * Abstract binding base for a layout showing a recycler view, a files-size label and a
 * content-loading progress bar, with a DetailTorrentViewModel variable kept in a protected field
 * for subclasses.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel;

public abstract class RecyclerProgressBinding extends ViewDataBinding {

    protected DetailTorrentViewModel viewModel;
    public final RecyclerView recyclerView;
    public final TextView filesSize;
    public final ContentLoadingProgressBar progressBar;

    protected RecyclerProgressBinding(Object bindingComponent, View root,
                                      int localFieldCount, RecyclerView recyclerView, TextView filesSize, ContentLoadingProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.filesSize = filesSize;
        this.progressBar = progressBar;
    }
    /**
     * Abstract, so each concrete subclass decides how assigning the model affects its bindings.
     */
    public abstract void setViewModel(DetailTorrentViewModel viewModel);

}
