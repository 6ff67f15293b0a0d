package com.video.hd.player.databinding;

import android.view.View;

/**
 * Fields are assigned from constructor arguments by position. viewModel is left for subclasses to
 * set.
 */
public abstract class AddTorrentBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView titleView;
    public final android.widget.TextView nameView;
    public final android.widget.TextView sizeView;
    public final android.widget.TextView infoView;
    public final android.widget.TextView hashView;
    public final android.widget.CheckBox sequentialBox;
    public final android.widget.LinearLayout filesLayout;
    public final android.widget.LinearLayout trackersLayout;
    public final android.widget.LinearLayout peersLayout;
    public final android.widget.LinearLayout storageLayout;
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    public final android.widget.TextView commentView;
    public final android.widget.CheckBox privateBox;
    public final android.widget.TextView commentLabel;
    public final android.widget.CheckBox startBox;
    public final android.widget.TextView startLabel;
    protected org.pridevex.libretorrent.ui.addtorrent.AddTorrentViewModel viewModel;
    /**
     * Many parameters share a type, so reordering them silently shifts views between fields. For
     * example, swapping titleView and nameView still compiles.
     */
    protected AddTorrentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.TextView nameView
        , android.widget.TextView sizeView
        , android.widget.ImageButton infoButton
        , android.widget.TextView infoView
        , android.widget.TextView hashView
        , android.widget.TextView filesTab
        , android.widget.TextView peersTab
        , android.widget.CheckBox sequentialBox
        , android.widget.LinearLayout filesLayout
        , com.google.android.material.textfield.TextInputLayout nameLay
        , android.widget.LinearLayout trackersLayout
        , android.widget.LinearLayout peersLayout
        , android.widget.LinearLayout storageLayout
        , com.google.android.material.textfield.TextInputEditText nameInput
        , android.widget.TextView commentView
        , android.widget.CheckBox privateBox
        , android.widget.TextView commentLabel
        , android.widget.CheckBox startBox
        , android.widget.TextView startLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.nameView = nameView;
        this.sizeView = sizeView;
        this.infoView = infoView;
        this.hashView = hashView;
        this.sequentialBox = sequentialBox;
        this.filesLayout = filesLayout;
        this.trackersLayout = trackersLayout;
        this.peersLayout = peersLayout;
        this.storageLayout = storageLayout;
        this.nameInput = nameInput;
        this.commentView = commentView;
        this.privateBox = privateBox;
        this.commentLabel = commentLabel;
        this.startBox = startBox;
        this.startLabel = startLabel;
    }

    public abstract void setViewModel(org.pridevex.libretorrent.ui.addtorrent.AddTorrentViewModel viewModel);
}
