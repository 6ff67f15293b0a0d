package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds three text views supplied by a subclass, which also owns any bindings.
 */
public abstract class StatsBaseBinding extends ViewDataBinding {

    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;

    protected StatsBaseBinding(Object _bindingComponent, View _root, int localFieldCount
        , TextView primaryText
        , TextView secondaryText
        , TextView tertiaryText
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

}
