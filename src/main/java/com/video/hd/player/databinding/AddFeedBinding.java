/*
 * Holds typed references to the add-feed form's check boxes, text inputs and their layouts, folder
 * button, divider and expandable section, which a subclass hands over once through the
 * constructor. It also declares an abstract setViewModel through which a subclass connects an
 * AddFeedViewModel to those views.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.pridevex.libretorrent.ui.addfeed.AddFeedViewModel;

public abstract class AddFeedBinding extends ViewDataBinding {
    /**
     * Only subclasses can assign this field; nothing in this class writes it.
     */
    protected AddFeedViewModel mViewModel;
    public final CheckBox autoStartCheckBox;
    public final ImageButton folderChooserButton;

    public final View divider;
    public final CheckBox sequentialCheckBox;
    public final ExpandableLayout expandableLayout;
    public final TextInputEditText nameEdit;
    public final TextInputLayout nameLayout;
    public final TextInputLayout pathLayout;
    public final TextInputLayout commentLayout;
    public final TextInputEditText commentEdit;
    public final TextInputEditText pathEdit;
    public final CheckBox privateCheckBox;

    /**
     * The view parameters come in a different order from the field declarations, so a subclass
     * must pass them in parameter order. The three leading arguments go unchanged to
     * ViewDataBinding.
     */
    protected AddFeedBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox autoStartCheckBox, ImageButton folderChooserButton, View divider, CheckBox sequentialCheckBox, ExpandableLayout expandableLayout, TextInputEditText nameEdit, TextInputLayout nameLayout, TextInputLayout pathLayout, TextInputLayout commentLayout, TextInputEditText commentEdit, TextInputEditText pathEdit, CheckBox privateCheckBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoStartCheckBox = autoStartCheckBox;
        this.folderChooserButton = folderChooserButton;
        this.divider = divider;
        this.sequentialCheckBox = sequentialCheckBox;
        this.expandableLayout = expandableLayout;
        this.nameEdit = nameEdit;
        this.nameLayout = nameLayout;
        this.pathLayout = pathLayout;
        this.commentLayout = commentLayout;
        this.commentEdit = commentEdit;
        this.pathEdit = pathEdit;
        this.privateCheckBox = privateCheckBox;
    }

    /**
     * This is the only abstract member, so a subclass decides how the AddFeedViewModel's state
     * reaches the views.
     */
    public abstract void setViewModel(org.pridevex.libretorrent.ui.addfeed.AddFeedViewModel viewModel);
}
