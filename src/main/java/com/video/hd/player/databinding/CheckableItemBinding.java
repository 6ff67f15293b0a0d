/*
 * Abstract binding base for a checkable list row, holding fixed references to an icon, a name
 * label, a check box, a progress bar and a status label that a subclass picks out of its mapped
 * layout and passes in.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView name;
    public final CheckBox checkBox;
    public final ProgressBar progress;
    public final TextView status;

    protected CheckableItemBinding(Object bindingComponent, View root,
                                   int localFieldCount, ImageView icon, TextView name, CheckBox checkBox, ProgressBar progress, TextView status) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.name = name;
        this.checkBox = checkBox;
        this.progress = progress;
        this.status = status;
    }

}
