/*
 * Connects the tracker list layout to TrackerListBinding and gives the list a bottom padding of
 * fab_size plus fab_margin. The constructor maps three views, passes the empty view and the list
 * to the base class, keeps the root RelativeLayout and calls invalidateAll. invalidateAll sets bit
 * 0x1, which makes the next executeBindings apply the padding.
 */
package com.video.hd.player.databinding;

import android.view.View;

import com.video.hd.player.R;

public class TrackerListBindingImpl extends TrackerListBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        android.util.SparseIntArray views = new android.util.SparseIntArray();
        // Slot 2 must match the bindings[2] that the constructor passes on as emptyView.
        views.put(com.video.hd.player.R.id.empty_view_tracker_list, 2);
        sViewsWithIds = views;
    }
    private final android.widget.RelativeLayout rootLayout;

    public TrackerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: 0 for the root, 1 for the list found through the layout's tags, and 2 for the
        // empty view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TrackerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.trackerList.setTag(null);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps a later invalidateAll from being lost
            // during the pass.
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x1, and the initial all-ones value also contains it, so the
        // padding is applied on the first pass and after each invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.trackerList, this.trackerList.getResources().getDimension(R.dimen.fab_size)+this.trackerList.getResources().getDimension(R.dimen.fab_margin));
        }
    }
    // pending-change bits; all set until the first binding pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
