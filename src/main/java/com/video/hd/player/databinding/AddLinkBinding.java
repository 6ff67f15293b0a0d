/*
 * Declares the view fields and the view-model slot for the add-link layout. AddLinkBindingImpl
 * fills them in and binds them. Callers pass an AddLinkViewModel through setViewModel.
 */
package com.video.hd.player.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import org.pridevex.libretorrent.ui.addlink.AddLinkViewModel;

public abstract class AddLinkBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageButton actionButton;
    public final com.google.android.material.textfield.TextInputEditText inputField;
    public final com.google.android.material.textfield.TextInputLayout inputLayout;
    // variables
    protected AddLinkViewModel mViewModel;

    /**
     * The parameters come in the order actionButton, inputLayout, inputField, which differs from
     * the field order. The Impl constructor passes array slots 2, 3 and 1 in that order.
     */
    protected AddLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton actionButton
        , com.google.android.material.textfield.TextInputLayout inputLayout
        , com.google.android.material.textfield.TextInputEditText inputField
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
    }
    /**
     * Implemented in AddLinkBindingImpl, where it stores the model and marks the view-model bit
     * for the next rebind.
     */
    public abstract void setViewModel(AddLinkViewModel viewModel);

}
