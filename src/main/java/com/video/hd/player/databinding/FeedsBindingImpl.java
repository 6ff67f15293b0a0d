/*
 * Binds the feeds list layout into the TorrentListBinding view fields. Its one binding expression
 * sets the recycler's bottom padding, so list content can scroll clear of the floating add button.
 * That padding is applied only when the all-bindings bit is set, which happens through
 * invalidateAll in the constructor. Nothing is observed afterwards.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

public class FeedsBindingImpl extends TorrentListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is missing here: the empty recycler is found by its binding tag instead, because
        // it carries the padding expression.
        sViewsWithIds.put(R.id.swipe_container, 2);
        sViewsWithIds.put(R.id.empty_view_feeds, 3);
        sViewsWithIds.put(R.id.add_channel, 4);
    }

    // flag 0 (0x1L): all bindings
    private long mDirtyFlags = -1L;

    public FeedsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: root 0, recycler 1, and the three ID-located views 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FeedsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is the floating action button (4), the coordinator root (0), the
        // empty text view (3), the recycler (1) and the swipe refresh layout (2), matching the
        // TorrentListBinding constructor order.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView) bindings[1]
            , (org.pridevex.libretorrent.ui.customviews.ThemedSwipeRefreshLayout) bindings[2]
            );
        this.coordinatorLayout.setTag(null);
        // Both the root and the recycler were found through binding tags, so both have their tags
        // cleared.
        this.emptyRecyclerView.setTag(null);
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
        // Nothing is observed, so the padding is never recomputed unless invalidateAll is called
        // again.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bottom padding is the sum of the two dimensions in pixels, as returned by getDimension.
        // For example, values of 56 and 16 pixels give 72 pixels of padding.
        if ((dirtyFlags & 0x1L) != 0) {


                // read @dimen/fab_size + @dimen/fab_margin
                androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(emptyRecyclerView, emptyRecyclerView.getResources().getDimension(R.dimen.fab_size)
                + emptyRecyclerView.getResources().getDimension(R.dimen.fab_margin));
        }
    }
}
