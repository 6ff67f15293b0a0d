/*
 * Concrete binding for the expandable comment layout. It maps eight views, tags the root, and on
 * each pass copies titleText into the title view. Nothing is observed, so the title is refreshed
 * through invalidateAll, which the constructor calls once.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.video.hd.player.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.pridevex.libretorrent.ui.customviews.ExpansionHeader;

public class ExpandableCommentBinding extends ExpandableCommentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 7 are found by view id. Slot 0 (the root) and slot 1 (the title) come from
        // binding tags, and these are the two views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expansion_header, 2);
        sViewsWithIds.put(R.id.expandable_layout, 3);
        sViewsWithIds.put(R.id.divider1, 4);
        sViewsWithIds.put(R.id.divider2, 5);
        sViewsWithIds.put(R.id.layout_comment, 6);
        sViewsWithIds.put(R.id.comment, 7);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ExpandableCommentBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, includes, sViewsWithIds));
    }

    private ExpandableCommentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.google.android.material.textfield.TextInputEditText) bindings[7]
                , (TextView) bindings[1], (View) bindings[4], (View) bindings[5], (ExpandableLayout) bindings[3]
                , (ExpansionHeader) bindings[2], (TextInputLayout) bindings[6]);
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-pass bit. executeBindings tests 0x3, so the pass after this call
            // always writes the title.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = titleText;

        // Mask 0x3 covers the 0x2 from invalidateAll and the low bit. When neither is set, the
        // title is left as it is.
        boolean dataBindingTitle = (dirtyFlags & 0x3L) != 0;

        if (dataBindingTitle) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
