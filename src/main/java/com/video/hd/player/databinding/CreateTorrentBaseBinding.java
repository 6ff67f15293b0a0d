/*
 * Abstract base for the create-torrent screen binding. It holds public references to the form's
 * text inputs, check boxes, piece-size spinner, progress bar and chooser buttons, so screen code
 * can reach them without view lookups. A concrete subclass maps the inflated views and passes them
 * to the constructor. It also implements setViewModel, keeping the model in the protected
 * viewModel field for its own bind and listener code.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class CreateTorrentBaseBinding extends ViewDataBinding {

    public final TextInputEditText nameInput;
    public final ProgressBar progressBar;
    public final ImageButton fileChooserButton;
    public final TextInputEditText commentInput;
    public final ImageButton folderChooserButton;
    public final TextInputLayout fileOrDirPathLayout;
    public final TextInputLayout trackerUrlsLayout;
    public final TextInputLayout webSeedUrlsLayout;
    public final CheckBox privateCheckBox;
    public final Spinner pieceSizeSpinner;
    public final CheckBox sequentialCheckBox;
    public final TextInputEditText trackerUrlsInput;
    public final CheckBox startSeedingCheckBox;
    public final TextInputEditText webSeedUrlsInput;
    public final TextInputEditText skipFilesInput;
    /**
     * Set by the subclass's setViewModel and may be null; every reader in the subclass checks it
     * for null before using it.
     */
    protected org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel viewModel;

    /**
     * Views arrive already cast by the subclass, matched by parameter position. Several parameters
     * share a type, so swapping two arguments still compiles but wires the wrong view to a field.
     */
    protected CreateTorrentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText nameInput, ProgressBar progressBar, ImageButton fileChooserButton, TextInputEditText commentInput,
                                       ImageButton folderChooserButton, TextInputLayout commentsLayout, TextInputLayout fileOrDirPathLayout, TextInputLayout skipFilesLayout,
                                       TextInputLayout trackerUrlsLayout, TextInputLayout webSeedUrlsLayout, CheckBox privateCheckBox, Spinner pieceSizeSpinner,
                                       CheckBox sequentialCheckBox, TextInputEditText trackerUrlsInput, CheckBox startSeedingCheckBox, TextInputEditText webSeedUrlsInput, TextInputEditText skipFilesInput) {
        super(_bindingComponent, _root, _localFieldCount);

        this.nameInput = nameInput;
        this.progressBar = progressBar;
        this.fileChooserButton = fileChooserButton;
        this.commentInput = commentInput;
        this.folderChooserButton = folderChooserButton;
        this.fileOrDirPathLayout = fileOrDirPathLayout;
        this.trackerUrlsLayout = trackerUrlsLayout;
        this.webSeedUrlsLayout = webSeedUrlsLayout;
        this.privateCheckBox = privateCheckBox;
        this.pieceSizeSpinner = pieceSizeSpinner;
        this.sequentialCheckBox = sequentialCheckBox;
        this.trackerUrlsInput = trackerUrlsInput;
        this.startSeedingCheckBox = startSeedingCheckBox;
        this.webSeedUrlsInput = webSeedUrlsInput;
        this.skipFilesInput = skipFilesInput;
    }

    /**
     * The subclass stores the model here and schedules a rebind, so the views pick up the model's
     * values on the next binding pass.
     */
    public abstract void setViewModel(org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel viewModel);

}
