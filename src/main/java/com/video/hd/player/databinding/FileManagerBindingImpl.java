/*
 * Binds the file manager screen to a FileManager and a selectionMode flag, showing the current
 * folder path and switching the fab, a bottom FrameLayout, the retry button and the list padding.
 * The setters and the observed path field set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, then recomputes and applies only the
 * values whose bits are set. The path observable is registered as local field 0 during
 * executeBindings, so later changes to it come back through onFieldChange.
 */
package com.video.hd.player.databinding;

import android.view.View;

import com.video.hd.player.R;

import org.pridevex.libretorrent.ui.filemanager.FileManagerConfig;

/**
 * Bits are 0x1 for the folder path observable, 0x2 for selectionMode, 0x4 for fileManager and 0x8
 * for a full invalidation. Bits 0x10 to 0x2000 are set only on the local copy to mark branches,
 * and nothing reads them back.
 */
public class FileManagerBindingImpl extends FileManagerBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        android.util.SparseIntArray views = new android.util.SparseIntArray();
        views.put(com.video.hd.player.R.id.app_bar, 6);
        views.put(com.video.hd.player.R.id.toolbar, 7);
        views.put(com.video.hd.player.R.id.swipe_container, 8);
        views.put(com.video.hd.player.R.id.bottom_bar, 9);
        views.put(com.video.hd.player.R.id.layout_file_name, 10);
        views.put(com.video.hd.player.R.id.file_name, 11);
        sViewsWithIds = views;
    }
    private final android.widget.FrameLayout frameLayout;

    public FileManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is the size of the bindings array: slots 0 to 5 hold views tagged in the layout, and
        // slots 6 to 11 hold the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FileManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the current-folder observable, which is watched as field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.Button) bindings[3]
            , (org.pridevex.libretorrent.ui.customviews.ThemedSwipeRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        this.fab.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[5];
        this.frameLayout.setTag(null);
        this.retryButton.setTag(null);
        this.pathText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x8 bit is set, but every mask that executeBindings tests (0xa, 0xd,
                // 0xc and 0x8) includes it, so the next pass computes and applies every view.
                mDirtyFlags = 0x8L;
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
    public void setSelectionMode(java.lang.Boolean SelectionMode) {
        // Null is allowed, because executeBindings reads a null value as false.
        this.selectionMode = SelectionMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setFileManager(org.pridevex.libretorrent.ui.filemanager.FileManager FileManager) {
        // A null manager is allowed; executeBindings then falls back to config type 0 and a null
        // path.
        this.fileManager = FileManager;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is registered only with the manager's currentDir in
                // executeBindings, so the object here is always that ObservableField.
                return onPathChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onPathChanged(androidx.databinding.ObservableField<java.lang.String> PathField, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object change that an ObservableField reports on set().
            // Returning true tells the base class to schedule a rebind; any other id returns false
            // and causes none.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a change that arrives during the pass sets
            // a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float recyclerViewPaddingTop = 0;
        java.lang.Boolean selectionMode = this.selectionMode;
        org.pridevex.libretorrent.ui.filemanager.FileManager fileManager = this.fileManager;
        int fabVisibility = View.VISIBLE;
        int retryButtonVisibility;

        // 0xa is the selectionMode bit or a full invalidation.
        if ((dirtyFlags & 0xaL) != 0) {
            boolean selectionModeValue = selectionMode != null ? selectionMode : false;
            if ((dirtyFlags & 0xaL) != 0) {
                if (selectionModeValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            // In selection mode the retry button is visible and the list gets top padding of
            // fab_size plus fab_margin. Otherwise the button is gone and the padding is
            // padding_zero.
            retryButtonVisibility = selectionModeValue ? View.VISIBLE : View.GONE;
            recyclerViewPaddingTop = selectionModeValue
                    ? recyclerView.getResources().getDimension(R.dimen.fab_size)
                    + recyclerView.getResources().getDimension(R.dimen.fab_margin)
                    : recyclerView.getResources().getDimension(R.dimen.padding_zero);
        } else {
            // This value is never applied: the retry button is set only under 0xa, which is the
            // branch above.
            retryButtonVisibility = View.VISIBLE;
        }
        boolean configTypeOne;
        java.lang.String path;
        int frameLayoutVisibility;
        boolean configTypeTwo;
        if ((dirtyFlags & 0xdL) != 0) {
            // The config is read only when the manager changed or everything was invalidated. A
            // path-only change keeps the defaults below, which are harmless because the fab and
            // the frame are applied only under 0xc.
            if ((dirtyFlags & 0xcL) != 0) {
                FileManagerConfig fileManagerConfig = null;
                if (fileManager != null) {
                    fileManagerConfig = fileManager.config;
                }
                // A missing manager or config gives type 0, which is then compared with SAVE_FILE
                // and DIR_CHOOSER.
                int fileManagerConfigType = 0;
                if (fileManagerConfig != null) {
                    fileManagerConfigType = fileManagerConfig.type;
                }
                configTypeTwo = fileManagerConfigType == FileManagerConfig.SAVE_FILE;
                configTypeOne = fileManagerConfigType == FileManagerConfig.DIR_CHOOSER;
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= configTypeTwo ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= configTypeOne ? 0x200L : 0x100L;
                }
                // The bottom frame is shown only for SAVE_FILE.
                frameLayoutVisibility = configTypeTwo ? View.VISIBLE : View.GONE;
            } else {
                configTypeOne = false;
                configTypeTwo = false;
                frameLayoutVisibility = View.VISIBLE;
            }
            androidx.databinding.ObservableField<java.lang.String> fileManagerPath = null;
            if (fileManager != null) {
                fileManagerPath = fileManager.currentDir;
            }
            // Registering on each pass moves the listener from the old observable to the current
            // one, or drops it when there is none.
            updateRegistration(0, fileManagerPath);
            path = fileManagerPath != null ? fileManagerPath.get() : null;
        } else {
            path = null;
            configTypeOne = false;
            configTypeTwo = false;
            frameLayoutVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // the fab is shown for config types 1 and 2
            boolean fabShown = configTypeTwo || configTypeOne;
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= fabShown ? 0x800L : 0x400L;
            }
            if (!fabShown) {
                fabVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.fab.setVisibility(fabVisibility);
            this.frameLayout.setVisibility(frameLayoutVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.recyclerView, recyclerViewPaddingTop);
            this.retryButton.setVisibility(retryButtonVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Bottom padding of fab_size plus fab_margin, applied only under the full-invalidation
            // bit, so it is set once per invalidateAll and not again on later property changes.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.recyclerView, this.recyclerView.getResources().getDimension(R.dimen.fab_size)+this.recyclerView.getResources().getDimension(R.dimen.fab_margin));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // pathText shows the current folder, or null when there is no manager or observable.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pathText, path);
        }
    }
    // pending-change bits; all set until the first binding pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
