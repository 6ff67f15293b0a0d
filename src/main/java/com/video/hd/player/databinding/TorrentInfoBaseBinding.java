package com.video.hd.player.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the torrent info views and the view model that a subclass binds into them.
 */
public abstract class TorrentInfoBaseBinding extends ViewDataBinding {

    public final TextView commentText;
    public final TextView pieceSizeText;
    public final TextView createDateText;
    public final TextView dateAddedText;
    public final TextView dateAddedLabel;
    public final ImageView editNameButton;
    public final TextView fileCountText;
    public final TextView fileCountValue;
    public final ImageView folderChooserButton;
    public final TextView freeSpaceText;
    public final TextView nameText;
    public final TextView hashSumValue;
    public final TextView commentHeader;
    public final TextView createdInProgramHeader;
    public final LinearLayout pieceLayout;
    public final LinearLayout commentLayout;
    public final LinearLayout createdByLayout;
    public final TextView infoText;
    public final TextView nameEditText;
    public final TextView hashSumText;
    public final TextView savePathValue;
    public final CheckBox sequentialCheckBox;
    public final TextView totalSizeText;
    public final TextView sizeValueText;
    public final TextView createdByText;

    /**
     * Set through setViewModel. It may be null, and the subclass checks for null before reading
     * it, both while binding and in its checkbox listener.
     */
    protected org.pridevex.libretorrent.ui.detailtorrent.y viewModel;

    /**
     * Arguments are positional, so a subclass must pass the views in this exact order.
     * itemAddedLayout and layoutTorrentSizeAndCount are accepted but not kept in a field.
     */
    protected TorrentInfoBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , TextView commentText
        , TextView pieceSizeText
        , TextView createDateText
        , TextView dateAddedText
        , TextView dateAddedLabel
        , ImageView editNameButton
        , TextView fileCountText
        , TextView fileCountValue
        , ImageView folderChooserButton
        , TextView freeSpaceText
        , TextView nameText
        , TextView hashSumValue
        , TextView commentHeader
        , TextView createdInProgramHeader
        , LinearLayout pieceLayout
        , LinearLayout itemAddedLayout
        , LinearLayout commentLayout
        , LinearLayout createdByLayout
        , LinearLayout layoutTorrentSizeAndCount
        , TextView infoText
        , TextView nameEditText
        , TextView hashSumText
        , TextView savePathValue
        , CheckBox sequentialCheckBox
        , TextView totalSizeText
        , TextView sizeValueText
        , TextView createdByText
        ) {
        // localFieldCount is the number of observable objects the subclass may register.
        super(_bindingComponent, _root, localFieldCount);
        this.commentText = commentText;
        this.pieceSizeText = pieceSizeText;
        this.createDateText = createDateText;
        this.dateAddedText = dateAddedText;
        this.dateAddedLabel = dateAddedLabel;
        this.editNameButton = editNameButton;
        this.fileCountText = fileCountText;
        this.fileCountValue = fileCountValue;
        this.folderChooserButton = folderChooserButton;
        this.freeSpaceText = freeSpaceText;
        this.nameText = nameText;
        this.hashSumValue = hashSumValue;
        this.commentHeader = commentHeader;
        this.createdInProgramHeader = createdInProgramHeader;
        this.pieceLayout = pieceLayout;
        this.commentLayout = commentLayout;
        this.createdByLayout = createdByLayout;
        this.infoText = infoText;
        this.nameEditText = nameEditText;
        this.hashSumText = hashSumText;
        this.savePathValue = savePathValue;
        this.sequentialCheckBox = sequentialCheckBox;
        this.totalSizeText = totalSizeText;
        this.sizeValueText = sizeValueText;
        this.createdByText = createdByText;
    }

    /**
     * An implementation stores the model and requests a rebind so the views pick it up.
     */
    public abstract void setViewModel(org.pridevex.libretorrent.ui.detailtorrent.y viewModel);

}
