/*
 * Concrete binding for the search-history layout. It maps ten views, passes nine of them to
 * SearchBinding and keeps the root layout itself. It binds no expressions, so a pass only clears
 * the dirty word, which is the value hasPendingBindings reports on.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

public class SearchHistoryBinding extends SearchBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
    	// Slots 1 to 9 are found by view id. Slot 0, the root, is tagged and is the view whose tag
    	// the constructor clears.
    	sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.view_search, 3);
        sViewsWithIds.put(R.id.banner, 4);
        sViewsWithIds.put(R.id.icon_history, 5);
        sViewsWithIds.put(R.id.text_history, 6);
        sViewsWithIds.put(R.id.icon_delete, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.adbar, 9);
    }

    public SearchHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includes, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the word is all a pass does; it ends the pending state that invalidateAll set.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private SearchHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SearchBinding's parameter order, not slot order: slot 9 goes first and
        // slot 3 last. These casts must be kept in step with that constructor.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[9]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (android.widget.EditText) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
