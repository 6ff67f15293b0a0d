/*
 * Data binding class for the peer list layout. mapBindings collects three views into an array: the
 * root in slot 0, the list in slot 1 and the empty-state text in slot 2. The constructor hands the
 * last two to the base class. The only binding is a bottom padding on the list. A dirty flag
 * guarded by the object's lock records whether that padding is pending: invalidateAll sets it and
 * requests a rebind, and executeBindings applies the padding and clears the flag.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

import org.pridevex.libretorrent.ui.customviews.EmptyRecyclerView;

public class PeerListBinding extends TorrentListBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.empty_view_peer_list, 2);
    }

    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, so a binding counts as pending before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PeerListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // The flags are read and cleared under the lock, so an invalidateAll that arrives
            // during binding is kept for the next pass.
            j = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((j & 1L) != 0)
        {
            // Bottom padding leaves room for the floating action button
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(peerList, peerList.getResources().getDimension(R.dimen.fab_size) + peerList.getResources().getDimension(R.dimen.fab_margin));
        }
    }

    @Override
    protected boolean onFieldChange(int arg0, Object arg1, int arg2) {
        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    private PeerListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (EmptyRecyclerView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Tags on the root and the list are cleared once both views are held in fields.
        this.rootLayout.setTag(null);
        this.peerList.setTag(null);
        setRootTag(root);
        // Marks the padding as pending so the first binding pass applies it.
        invalidateAll();
    }

}
