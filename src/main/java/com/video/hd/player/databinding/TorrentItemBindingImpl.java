/*
 * Connects the torrent row layout to TorrentItemBinding by finding its views, and binds no data.
 * The constructor maps views by id into a 12-slot array, passes 11 of them to the base class,
 * keeps the root LinearLayout and then calls invalidateAll. After that, executeBindings only
 * clears the dirty flag.
 */
package com.video.hd.player.databinding;

import android.view.View;

public class TorrentItemBindingImpl extends TorrentItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        android.util.SparseIntArray views = new android.util.SparseIntArray();
        // Each slot number here must match the bindings[] index the constructor reads; for
        // example, main_linear in slot 1 becomes mainLinear.
        views.put(com.video.hd.player.R.id.main_linear, 1);
        views.put(com.video.hd.player.R.id.adbar, 2);
        views.put(com.video.hd.player.R.id.title, 3);
        views.put(com.video.hd.player.R.id.tag, 4);
        views.put(com.video.hd.player.R.id.bottom_linear, 5);
        views.put(com.video.hd.player.R.id.seed1, 6);
        views.put(com.video.hd.player.R.id.seed2, 7);
        views.put(com.video.hd.player.R.id.size1, 8);
        views.put(com.video.hd.player.R.id.size2, 9);
        views.put(com.video.hd.player.R.id.leeches1, 10);
        views.put(com.video.hd.player.R.id.leeches2, 11);
        sViewsWithIds = views;
    }
    private final android.widget.LinearLayout rootLayout;

    public TorrentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 slots: slot 0 for the root and slots 1 to 11 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TorrentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so nothing observable is watched and onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the root, which is not among the ids above and is kept only in this class.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // executeBindings() never reads this bit. It only keeps hasPendingBindings() true
                // until the next pass.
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
        // There is nothing to apply. Clearing the flags is the whole pass, and
        // hasPendingBindings() reports false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // pending-change bits; all set until the first binding pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
