/*
 * Wires the feed-items layout's views into FeedItemsBinding without any data expressions. The
 * dirty-flag machinery exists only to satisfy ViewDataBinding. A rebind simply clears the single
 * all-bindings bit, and no view is changed.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

public class FeedItemsBindingImpl extends FeedItemsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // All five child views are found by ID into slots 1 to 5. Slot 0 is the coordinator layout
        // root.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.swipe_container, 3);
        sViewsWithIds.put(R.id.feed_items_list, 4);
        sViewsWithIds.put(R.id.empty_view_feed_items, 5);
    }

    // flag 0 (0x1L): all bindings
    private long mDirtyFlags = -1L;

    public FeedItemsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FeedItemsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0: nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView) bindings[4]
            , (org.pridevex.libretorrent.ui.customviews.ThemedSwipeRefreshLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Only the root carried a binding tag, so only its tag is cleared.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The single bit 0x1 means all bindings. Its only effect is that hasPendingBindings
            // returns true until the next pass.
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
        // No observables are registered, so no change notice can mark anything dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        // The only work is zeroing the flags, which ends the pending state reported by
        // hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
