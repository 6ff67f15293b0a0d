/*
 * Binds a peer row of eight views, covering address, port, client, connection type, speeds,
 * totals, relevance and a progress bar, without any binding expressions. mapBindings gathers nine
 * slots using the id table, the private constructor passes them on to the base class, and the
 * dirty flag only tracks whether a rebind is pending; executeBindings clears it and writes
 * nothing.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

public class PeerItemBinding extends TorrentStatusBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;

    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.ip, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.port, 3);
        sViewsWithIds.put(R.id.relevance, 4);
        sViewsWithIds.put(R.id.connection_type, 5);
        sViewsWithIds.put(R.id.up_down_speed, 6);
        sViewsWithIds.put(R.id.client, 7);
        sViewsWithIds.put(R.id.total_download_upload, 8);
    }

    public PeerItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes,
                sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    private PeerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go to the base constructor ordered by id name (client, connection_type, ip,
        // port, progress, relevance, total_download_upload, up_down_speed) rather than by slot
        // index, so slot 7 comes first and slot 6 last.
        super(bindingComponent, root, 0, (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[1],
                (TextView) bindings[3], (ProgressBar) bindings[2], (TextView) bindings[4], (TextView) bindings[8],
                (TextView) bindings[6]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
