/*
 * Binds a feed list row that has no bound expressions. It finds the root layout and five id-tagged
 * views and hands the five child views to DetailsBaseBinding. The constructor ends with
 * invalidateAll, which marks the binding dirty and requests a rebind. executeBindings then only
 * clears the flag, because there is nothing to write to the views.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

public class FeedItemBinding extends DetailsBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * Starting at -1 makes a new binding report pending work until the constructor's invalidateAll
     * sets it to 1.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        // Each id below lands at its index in the found-views array, and index 0 is left for the
        // root layout that the private constructor reads.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.indicator_cur_open_feed, 1);
        viewsWithIds.put(R.id.name, 2);
        viewsWithIds.put(R.id.url, 3);
        viewsWithIds.put(R.id.error, 4);
        viewsWithIds.put(R.id.last_update, 5);
    }

    public FeedItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Asks ViewDataBinding for an array of 6 views, slots 0 to 5, and passes it to the private
        // constructor.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includedLayouts, viewsWithIds));
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no variables or observables, so clearing the flag is the whole pass.
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered, so no field change can require a rebind.
        return false;
    }
    private FeedItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Passes the error, indicator_cur_open_feed, last_update, name and url views in that
        // order, read from slots 4, 1, 5, 2 and 3.
        super(component, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings once the layout has been found.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
