/*
 * Abstract data-binding base that stores the menu button, publication-date text and title text of
 * an item row, so a subclass such as NewsItemBinding can fill them in.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemActionBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final TextView pubDateText;

    @NonNull
    public final TextView titleText;

    /**
     * Subclasses pass the views in this order, and the two TextViews can be swapped without a
     * compile error.
     */
    protected ItemActionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageButton menuButton, TextView pubDateText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuButton = menuButton;
        this.pubDateText = pubDateText;
        this.titleText = titleText;
    }

}
