package com.video.hd.player.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.pridevex.libretorrent.ui.addtorrent.AddTorrentViewModel;

/**
 * Holds the add-torrent form's views that code refers to, plus the view model. The fields are
 * final and set once in the constructor. Nothing here reads or checks them.
 */
public abstract class AddTorrentBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelName;

    @NonNull
    public final TextView labelSize;

    @NonNull
    public final TextView labelPath;

    @NonNull
    public final TextView labelTrackers;

    @NonNull
    public final TextView labelComment;

    @NonNull
    public final ImageButton browseButton;

    @NonNull
    public final TextView labelCreated;

    @NonNull
    public final TextView labelCreator;

    @NonNull
    public final TextView labelHash;

    @NonNull
    public final TextView labelPieces;

    @NonNull
    public final TextView labelPieceSize;

    @NonNull
    public final CheckBox sequentialCheckBox;

    @NonNull
    public final LinearLayout sequentialLayout;

    @NonNull
    public final TextInputLayout nameInputLayout;

    @NonNull
    public final LinearLayout pathLayout;

    @NonNull
    public final LinearLayout trackersLayout;

    @NonNull
    public final LinearLayout filesLayout;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextView valueTrackers;

    @NonNull
    public final TextView valueComment;

    @NonNull
    public final TextView valueCreated;

    @NonNull
    public final CheckBox startCheckBox;

    @NonNull
    public final TextView valueCreator;

    @NonNull
    public final TextView valueHash;

    @NonNull
    public final CheckBox skipHashCheckBox;

    @NonNull
    public final TextView valuePieces;

    /**
     * Assigned only through setViewModel and may be null.
     */
    protected AddTorrentViewModel viewModel;

    protected AddTorrentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView labelName, TextView labelSize, TextView labelPath, TextView labelTrackers, TextView labelComment, ImageButton browseButton, TextView labelCreated, TextView labelCreator, TextView labelHash, TextView labelPieces, TextView labelPieceSize, CheckBox sequentialCheckBox, LinearLayout sequentialLayout, TextInputLayout nameInputLayout, LinearLayout pathLayout, LinearLayout trackersLayout, LinearLayout filesLayout, TextInputEditText nameInput, TextView valueTrackers, TextView valueComment, TextView valueCreated, CheckBox startCheckBox, TextView valueCreator, TextView valueHash, CheckBox skipHashCheckBox, TextView valuePieces) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelName = labelName;
        this.labelSize = labelSize;
        this.labelPath = labelPath;
        this.labelTrackers = labelTrackers;
        this.labelComment = labelComment;
        this.browseButton = browseButton;
        this.labelCreated = labelCreated;
        this.labelCreator = labelCreator;
        this.labelHash = labelHash;
        this.labelPieces = labelPieces;
        this.labelPieceSize = labelPieceSize;
        this.sequentialCheckBox = sequentialCheckBox;
        this.sequentialLayout = sequentialLayout;
        this.nameInputLayout = nameInputLayout;
        this.pathLayout = pathLayout;
        this.trackersLayout = trackersLayout;
        this.filesLayout = filesLayout;
        this.nameInput = nameInput;
        this.valueTrackers = valueTrackers;
        this.valueComment = valueComment;
        this.valueCreated = valueCreated;
        this.startCheckBox = startCheckBox;
        this.valueCreator = valueCreator;
        this.valueHash = valueHash;
        this.skipHashCheckBox = skipHashCheckBox;
        this.valuePieces = valuePieces;
    }

    public abstract void setViewModel(@Nullable AddTorrentViewModel vm);
}
