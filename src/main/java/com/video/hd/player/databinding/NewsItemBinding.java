/*
 * Binds a news list row that carries no bound data. mapBindings locates the root RelativeLayout
 * plus the title, publication-date and menu views, and the three child views go to
 * ItemActionBaseBinding's public fields. The constructor ends with invalidateAll, which sets the
 * dirty flag and requests a rebind, and executeBindings merely clears it.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

public class NewsItemBinding extends ItemActionBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * Starting at -1 reports pending work until the constructor's invalidateAll replaces it with 1.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        includedLayouts = null;
        // title, pub_date and menu take slots 1 to 3, and slot 0 is where the private constructor
        // expects the root layout.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.pub_date, 2);
        viewsWithIds.put(R.id.menu, 3);
    }

    public NewsItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 4 is the size of the found-views array, covering slot 0 and the three id slots.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, includedLayouts, viewsWithIds));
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
    protected boolean onFieldChange(int index, Object object, int sourceId) {
        // No observable is registered, so a change never triggers a rebind.
        return false;
    }
    private NewsItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // ItemActionBaseBinding takes menu, date and title in that order, so the slots are read as
        // 3, 2, 1, the reverse of the id table.
        super(component, root, 0
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
