/*
 * Holds the views of the add-torrent screen in public final fields that the constructor sets once,
 * and declares setViewModel, which a subclass implements to bind an AddTorrentViewModel. Callers
 * reach the views through these fields after the subclass constructor has mapped them from the
 * layout.
 */
package com.video.hd.player.databinding;

import android.view.View;

public abstract class AddTorrentBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView commentText;
    public final android.widget.TextView totalSizeText;
    public final android.widget.TextView fileCountText;
    public final android.widget.TextView freeSpaceText;
    public final android.widget.TextView hashText;
    public final android.widget.CheckBox sequentialBox;
    public final android.widget.LinearLayout totalSizeLayout;
    public final android.widget.LinearLayout sizeLayout;
    public final android.widget.LinearLayout commentLayout;
    public final android.widget.LinearLayout createdByLayout;
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    public final android.widget.TextView downloadDirText;
    public final android.widget.CheckBox privateBox;
    public final android.widget.TextView pieceSizeText;
    public final android.widget.CheckBox startBox;
    public final android.widget.TextView createdByText;
    /**
     * Protected so that a subclass's setViewModel can store it. Like any Java object field, it
     * holds null until a value is assigned.
     */
    protected org.pridevex.libretorrent.ui.addtorrent.AddTorrentViewModel viewModel;
    /**
     * Many parameters share a type, so reordering them silently shifts views between fields. For
     * example, swapping commentText and totalSizeText still compiles.
     */
    protected AddTorrentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView commentText
        , android.widget.TextView totalSizeText
        , android.widget.TextView fileCountText
        , android.widget.ImageButton folderChooserButton
        , android.widget.TextView freeSpaceText
        , android.widget.TextView hashText
        , android.widget.TextView commentHeader
        , android.widget.TextView createdInProgramHeader
        , android.widget.CheckBox sequentialBox
        , android.widget.LinearLayout totalSizeLayout
        , com.google.android.material.textfield.TextInputLayout nameLayout
        , android.widget.LinearLayout sizeLayout
        , android.widget.LinearLayout commentLayout
        , android.widget.LinearLayout createdByLayout
        , com.google.android.material.textfield.TextInputEditText nameInput
        , android.widget.TextView downloadDirText
        , android.widget.CheckBox privateBox
        , android.widget.TextView pieceSizeText
        , android.widget.CheckBox startBox
        , android.widget.TextView createdByText
        ) {
        // The base class gets the root view and the count of observable local fields the subclass
        // will watch. Every view field below is final, so it can be assigned only here and never
        // changes afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.commentText = commentText;
        this.totalSizeText = totalSizeText;
        this.fileCountText = fileCountText;
        this.freeSpaceText = freeSpaceText;
        this.hashText = hashText;
        this.sequentialBox = sequentialBox;
        this.totalSizeLayout = totalSizeLayout;
        this.sizeLayout = sizeLayout;
        this.commentLayout = commentLayout;
        this.createdByLayout = createdByLayout;
        this.nameInput = nameInput;
        this.downloadDirText = downloadDirText;
        this.privateBox = privateBox;
        this.pieceSizeText = pieceSizeText;
        this.startBox = startBox;
        this.createdByText = createdByText;
    }

    /**
     * Abstract here, so every concrete binding of this layout has to say how the view model
     * reaches the views. Callers go through this method rather than writing the protected
     * viewModel field.
     */
    public abstract void setViewModel(org.pridevex.libretorrent.ui.addtorrent.AddTorrentViewModel viewModel);
}
