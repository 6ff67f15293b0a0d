/*
 * Binds the ad bar layout, a LinearLayout root with one FrameLayout found by the adbar id, and
 * carries no data. The constructor maps the views, hands the FrameLayout to the base class, keeps
 * the root itself and marks the binding dirty, and executeBindings then only clears that mark.
 */
package com.video.hd.player.databinding;

import android.view.View;

public class AdBarBindingImpl extends AdContainerBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        android.util.SparseIntArray views = new android.util.SparseIntArray();
        // The 1 is the slot that mapBindings fills with this view, and the constructor reads it
        // back as bindings[1].
        views.put(com.video.hd.player.R.id.adbar, 1);
        sViewsWithIds = views;
    }
    private final android.widget.LinearLayout adBar;

    public AdBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 is the size of the bindings array: slot 0 holds the root and slot 1 holds adbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AdBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means nothing observable is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            );
        this.adBar = (android.widget.LinearLayout) bindings[0];
        this.adBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind. Clearing the flags makes hasPendingBindings() report false
        // until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // pending-change bits; all set until the first binding pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
