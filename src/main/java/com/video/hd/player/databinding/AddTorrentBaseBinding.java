/*
 * Declares the abstract data-binding base for the add-torrent screen. It stores final references
 * to the screen's text views, check boxes, layouts, name input and browse button, plus a protected
 * view model. A concrete subclass finds the views and hands them to the constructor, after which
 * callers reach the widgets through these public fields. Supplying the AddTorrentViewModel is left
 * to the subclass's setViewModel, which keeps it in viewModel for its own binding code.
 */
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

public abstract class AddTorrentBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView creatorText;

    @NonNull
    public final TextView pieceSizeText;

    @NonNull
    public final TextView createDateText;

    @NonNull
    public final TextView piecesText;

    @NonNull
    public final TextView fileCountText;

    @NonNull
    public final ImageButton browseButton;

    @NonNull
    public final TextView freeSpaceText;

    @NonNull
    public final TextView commentText;

    @NonNull
    public final TextView hashText;

    @NonNull
    public final TextView commentHeader;

    @NonNull
    public final TextView createdInProgramHeader;

    @NonNull
    public final CheckBox sequentialCheckBox;

    @NonNull
    public final LinearLayout pieceSizeLayout;

    @NonNull
    public final TextInputLayout nameInputLayout;

    @NonNull
    public final LinearLayout sizeLayout;

    @NonNull
    public final LinearLayout creatorLayout;

    @NonNull
    public final LinearLayout nameLayout;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final TextView savePathText;

    @NonNull
    public final TextView savePathLabel;

    @NonNull
    public final CheckBox startCheckBox;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView sizeLabel;

    @NonNull
    public final CheckBox skipHashCheckBox;

    @NonNull
    public final TextView nameText;

    /**
     * Stays null until something assigns it, so subclass code that reads it has to allow for null.
     */
    protected AddTorrentViewModel viewModel;

    /**
     * Arguments are positional, and many share the TextView type. A subclass that passes them out
     * of this order still compiles but leaves fields such as sizeText and nameText pointing at the
     * wrong widgets.
     */
    protected AddTorrentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView creatorText, TextView pieceSizeText, TextView createDateText, TextView piecesText, TextView fileCountText, ImageButton browseButton, TextView freeSpaceText, TextView commentText, TextView hashText, TextView commentHeader, TextView createdInProgramHeader, CheckBox sequentialCheckBox, LinearLayout pieceSizeLayout, TextInputLayout nameInputLayout, LinearLayout sizeLayout, LinearLayout creatorLayout, LinearLayout nameLayout, TextInputEditText nameInput, TextView nameLabel, TextView savePathText, TextView savePathLabel, CheckBox startCheckBox, TextView sizeText, TextView sizeLabel, CheckBox skipHashCheckBox, TextView nameText) {
        // _localFieldCount fixes how many observable registration slots ViewDataBinding reserves
        // for the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        // Each reference is stored as given, with no null check, even though the fields are marked
        // NonNull, so the caller has to pass real views.
        this.creatorText = creatorText;
        this.pieceSizeText = pieceSizeText;
        this.createDateText = createDateText;
        this.piecesText = piecesText;
        this.fileCountText = fileCountText;
        this.browseButton = browseButton;
        this.freeSpaceText = freeSpaceText;
        this.commentText = commentText;
        this.hashText = hashText;
        this.commentHeader = commentHeader;
        this.createdInProgramHeader = createdInProgramHeader;
        this.sequentialCheckBox = sequentialCheckBox;
        this.pieceSizeLayout = pieceSizeLayout;
        this.nameInputLayout = nameInputLayout;
        this.sizeLayout = sizeLayout;
        this.creatorLayout = creatorLayout;
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.nameLabel = nameLabel;
        this.savePathText = savePathText;
        this.savePathLabel = savePathLabel;
        this.startCheckBox = startCheckBox;
        this.sizeText = sizeText;
        this.sizeLabel = sizeLabel;
        this.skipHashCheckBox = skipHashCheckBox;
        this.nameText = nameText;
    }

    /**
     * The parameter is nullable, so an implementation has to accept null as well as a model.
     */
    public abstract void setViewModel(@Nullable AddTorrentViewModel vm);
}
