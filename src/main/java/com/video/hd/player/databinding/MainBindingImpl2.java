/*
 * Binds a linear layout with an app bar, toolbar, banner image, recycler view and ad frame into
 * the AppBarListBinding view fields. There are no variables or observed fields. A rebind only
 * clears the all-bindings bit.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

public class MainBindingImpl2 extends AppBarListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are found by ID. Slot 0 is the LinearLayout root, which is found through
        // its binding tag.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.adbar, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    // flag 0 (0x1L): all bindings
    private long mDirtyFlags = -1L;

    public MainBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five ID-located views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are passed in the order the AppBarListBinding constructor expects: ad
        // frame 5, app bar 1, banner 3, recycler 4, toolbar 2.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // The root is kept only in this private field because the base binding exposes no field
        // for it. Its tag is cleared after mapBindings has used it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // No observables are registered, so this never marks anything dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the bits ends the pending state reported by
        // hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
