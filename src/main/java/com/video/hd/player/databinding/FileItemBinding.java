/*
 * Binds a checkable file row that has no binding expressions to evaluate. The static id table
 * tells mapBindings which views to collect, the private constructor casts them into the base
 * class's slots, and the dirty-flag methods only track whether a rebind is pending. invalidateAll
 * raises the flag, executeBindings clears it without touching any view, and hasPendingBindings
 * reports it.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

public class FileItemBinding extends CheckableItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its index in the array mapBindings returns; index 0 is the root, so
     * slots 1 to 5 here plus the root make the 6 slots requested below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.status, 4);
        // The priority view fills slot 5, which the constructor casts to CheckBox and passes as
        // the check box.
        sViewsWithIds.put(R.id.priority, 5);
    }

    public FileItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes,
                sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

    private FileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (CheckBox) bindings[5],
                (ProgressBar) bindings[3], (TextView) bindings[4]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
