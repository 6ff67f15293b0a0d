/*
 * Binds a tabbed screen layout of toolbar, tab strip, view pager and a frame container, with no
 * binding expressions. mapBindings collects five views through the id table, the private
 * constructor hands them to the base class, and the dirty flag only records whether a rebind is
 * pending between invalidateAll and executeBindings.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.video.hd.player.R;

public class MainTabsBinding extends ViewPagerTabsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is the root, which the constructor casts to LinearLayout; the ids here fill slots 1
     * to 4, giving the 5 slots requested from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.fragment_viewpager, 3);
        sViewsWithIds.put(R.id.adbar, 4);
    }

    public MainTabsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes,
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

    private MainTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[4], (LinearLayout) bindings[0],
                (ViewPager) bindings[3], (TabLayout) bindings[2], (Toolbar) bindings[1]);
        // rootLayout is assigned by the super call, so its tag can only be cleared after it;
        // setRootTag then ties the root view to this binding before invalidateAll schedules the
        // first pass.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
