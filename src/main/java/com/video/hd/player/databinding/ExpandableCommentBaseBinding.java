/*
 * Abstract binding base that exposes a title text view and two divider views as public fields. It
 * also holds titleText, the string a subclass writes into the title during a binding pass.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.pridevex.libretorrent.ui.customviews.ExpansionHeader;

public abstract class ExpandableCommentBaseBinding extends ViewDataBinding {

    public final TextView titleView;
    public final View topDivider;
    public final View bottomDivider;

    /**
     * Read by the subclass's executeBindings. Assigning it alone does not change the view until a
     * pass runs.
     */
    protected String titleText;

    /**
     * Of the views passed in, the title and the two dividers are stored. The argument order must
     * match the subclass's casts.
     */
    protected ExpandableCommentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText commentInput, TextView title,
                                           View divider1, View divider2, ExpandableLayout expandableLayout,
                                           ExpansionHeader expansionHeader, TextInputLayout layoutComment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = title;
        this.topDivider = divider1;
        this.bottomDivider= divider2;
    }

}
