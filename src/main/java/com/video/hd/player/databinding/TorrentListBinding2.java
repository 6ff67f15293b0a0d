/*
 * Concrete binding for the torrent list layout. It maps three views and, on the pass that follows
 * invalidateAll, pads the bottom of the list. Nothing is observed, so no model change ever
 * triggers a pass.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

import org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView;

public class TorrentListBinding2 extends TorrentListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the empty view is found by id. The coordinator root (slot 0) and the list (slot 1)
        // come from binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.empty_view_torrent_list, 2);
    }

    private long mDirtyFlags = -1L;

    public TorrentListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, sViewsWithIds));
    }

    private TorrentListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    	super(bindingComponent, root, 0, (TextView) bindings[2]
                , (CoordinatorLayout) bindings[0], (EmptyRecyclerView) bindings[1]);
        this.coordinatorLayout.setTag(null);
        this.torrentListView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed source reports here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 0x1 is set only by invalidateAll, so the offset is applied once per invalidateAll call,
        // not on later passes.
        boolean dataBindingCreateScope = (dirtyFlags & 0x1L) != 0;

        if (dataBindingCreateScope) {
            // Leaves room below the list for the floating action button
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(torrentListView, this.torrentListView.getResources().getDimension(R.dimen.fab_size) + this.torrentListView.getResources().getDimension(R.dimen.fab_margin));
        }

    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from the constructor's invalidateAll until the first pass runs, then false
        // until invalidateAll is called again.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
