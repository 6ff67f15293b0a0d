/*
 * Abstract base that holds the views of a torrent details panel as public fields, along with the
 * detail view model that a subclass binds from. The constructor stores each view it receives. The
 * subclass in this package locates the views through mapBindings, writes values into the text
 * views, toggles the three LinearLayout sections and keeps the sequential checkbox in step with
 * the editable params.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TorrentInfoBaseBinding extends ViewDataBinding {

    /**
     * Text fields such as this one receive values in TorrentInfoBinding2; the label and header
     * fields beside them are exposed but not written by that binding.
     */
    public final TextView commentText;
    public final TextView createDateText;
    public final TextView createDateLabel;
    public final TextView dateAddedText;
    public final TextView dateAddedLabel;
    /**
     * The edit and folder buttons are exposed for other code; the bindings here give them no value
     * or listener.
     */
    public final ImageView editNameButton;
    public final TextView fileCountText;
    public final TextView fileCountLabel;
    public final ImageView folderChooserButton;
    public final TextView freeSpaceText;
    public final TextView hashSumText;
    public final TextView hashSumLabel;
    public final TextView commentHeader;
    public final TextView createdInProgramHeader;
    /**
     * These layouts are shown or hidden by the subclass depending on whether their value exists.
     */
    public final LinearLayout createDateLayout;
    public final LinearLayout commentLayout;
    public final LinearLayout createdByLayout;
    public final TextView nameText;
    public final TextView nameLabel;
    public final TextView savePathText;
    public final TextView savePathLabel;
    /**
     * Two-way: the subclass sets its checked state from the params and writes clicks back through
     * an inverse listener.
     */
    public final CheckBox sequentialCheckBox;
    public final TextView totalSizeText;
    public final TextView sizeLabel;
    public final TextView createdByText;

    /**
     * Set only through setViewModel and read by executeBindings and the checkbox's inverse
     * listener; when it is null, executeBindings writes empty defaults and the listener stores
     * nothing.
     */
    protected org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel viewModel;

    /**
     * Arguments arrive in the slot order chosen by the subclass, so a reordering there has to be
     * matched here; localFieldCount is how many observable objects the subclass registers.
     */
    protected TorrentInfoBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , TextView commentText
        , TextView createDateText
        , TextView createDateLabel
        , TextView dateAddedText
        , TextView dateAddedLabel
        , ImageView editNameButton
        , TextView fileCountText
        , TextView fileCountLabel
        , ImageView folderChooserButton
        , TextView freeSpaceText
        , TextView hashSumText
        , TextView hashSumLabel
        , TextView commentHeader
        , TextView createdInProgramHeader
        , LinearLayout createDateLayout
        , LinearLayout itemAddedLayout
        , LinearLayout commentLayout
        , LinearLayout createdByLayout
        , LinearLayout layoutTorrentSizeAndCount
        , TextView nameText
        , TextView nameLabel
        , TextView savePathText
        , TextView savePathLabel
        , CheckBox sequentialCheckBox
        , TextView totalSizeText
        , TextView sizeLabel
        , TextView createdByText
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.commentText = commentText;
        this.createDateText = createDateText;
        this.createDateLabel = createDateLabel;
        this.dateAddedText = dateAddedText;
        this.dateAddedLabel = dateAddedLabel;
        this.editNameButton = editNameButton;
        this.fileCountText = fileCountText;
        this.fileCountLabel = fileCountLabel;
        this.folderChooserButton = folderChooserButton;
        this.freeSpaceText = freeSpaceText;
        this.hashSumText = hashSumText;
        this.hashSumLabel = hashSumLabel;
        this.commentHeader = commentHeader;
        this.createdInProgramHeader = createdInProgramHeader;
        this.createDateLayout = createDateLayout;
        this.commentLayout = commentLayout;
        this.createdByLayout = createdByLayout;
        this.nameText = nameText;
        this.nameLabel = nameLabel;
        this.savePathText = savePathText;
        this.savePathLabel = savePathLabel;
        this.sequentialCheckBox = sequentialCheckBox;
        this.totalSizeText = totalSizeText;
        this.sizeLabel = sizeLabel;
        this.createdByText = createdByText;
    }

    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setViewModel(org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel viewModel);

}
