/*
 * Data binding class for a row with url, status and message text views. mapBindings fills four
 * slots, with the root at 0 and the three views at 1 to 3 through sViewsWithIds. The constructor
 * passes them to the base class in reverse order, message first. No expressions are bound, so
 * executeBindings only clears the dirty flag. invalidateAll sets that flag and hasPendingBindings
 * reads it, all under the object's lock.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

public class UrlStatusBinding extends StatsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.url, 1);
        sViewsWithIds.put(R.id.status, 2);
        sViewsWithIds.put(R.id.message, 3);
    }

    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set, so hasPendingBindings reports true until the first binding pass.
     */
    private long mDirtyFlags = -1L;

    public UrlStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int arg0, Object arg1, int arg2) {
        // Nothing observable is bound, so no field change asks for a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    private UrlStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once the view is held in this field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
