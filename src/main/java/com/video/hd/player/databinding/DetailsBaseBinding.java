package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds five views of a details layout. It observes nothing and binds no values itself.
 */
public abstract class DetailsBaseBinding extends ViewDataBinding {

    public final TextView labelView;
    public final View dividerView;
    public final TextView valueView;
    public final TextView detailView;
    public final TextView footerView;

    protected DetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView labelView, View dividerView,
                                 TextView valueView, TextView detailView, TextView footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
        this.dividerView = dividerView;
        this.valueView = valueView;
        this.detailView = detailView;
        this.footerView = footerView;
    }

}
