package com.video.hd.player.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for checkable rows with an icon, name, check box and size text, but no progress bar. The
 * references are fixed once constructed.
 */
public abstract class CheckableStatusBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView name;
    public final CheckBox checkBox;
    public final TextView size;

    protected CheckableStatusBinding(Object bindingComponent, View root,
                                     int localFieldCount, ImageView icon, TextView name, CheckBox checkBox, TextView size) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.name = name;
        this.checkBox = checkBox;
        this.size = size;
    }

}
