/*
 * Turns AddTorrentViewModel state into the files panel. While the torrent metadata reports zero
 * files, the progress bar shows and the list and size layout hide; once files exist, that flips.
 * The free-space text is refreshed from the controller. Changes arrive through setViewModel,
 * invalidateAll or the two observable registrations, and each sets a bit in dirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and recomputes only the
 * outputs whose inputs changed.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

import common.ui.view.binding.adapters.TextBindingAdapters;

import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentController;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentViewModel;

public class TorrentFilesBinding extends TorrentFilesBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * Bit meanings: 0x1 metaInfo changed, 0x2 controller changed, 0x4 view model replaced, 0x8
     * controller property 24 changed, 0x10 full invalidation. The starting value of -1 sets every
     * bit, so the binding reports pending work until its first pass.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Only files_size gets an id entry. It ends up in slot 5, which becomes filesSize.
        viewsWithIds.put(R.id.files_size, 5);
    }

    public TorrentFilesBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includedLayouts, viewsWithIds));
    }
    /**
     * Callback for registration 0. fieldId 0 means the whole field changed, which sets 0x1 and
     * returns true so a rebind follows, and any other id returns false.
     */
    private boolean onChangeMetaInfo(ObservableField<TorrentMetaInfo> torrentInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Callback for registration 1, the controller. A whole-object change sets 0x2 and property id
     * 24 sets 0x8, and both only feed the free-space branch.
     */
    private boolean onChangeStorage(AddTorrentController addTorrentController, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AddTorrentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // Tells listeners of this binding that property 29 changed before the rebind is scheduled.
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x10 alone is enough because it falls inside both the 0x15
            // and 0x1e masks, so every output is recomputed.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits for the
        // next rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelTorrentInfoSizeLayoutVisibility = 0;
        int viewModelTorrentInfoProgressBarVisibility = 0;
        long viewModelStorageFreeSpace = 0;
        ObservableField<TorrentMetaInfo> viewModelTorrentInfo = null;
        int viewModelTorrentInfoFilesListVisibility = 0;
        AddTorrentViewModel viewModel = this.viewModel;
        AddTorrentController viewModelStorage = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x15 covers metaInfo, view model and full invalidation, so a controller-only change
            // skips the visibility work.
            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.metaInfo
                    viewModelTorrentInfo = viewModel.metaInfo;
                }
                // Moves the slot 0 listener to the current metaInfo field, or drops it when the
                // model is null, so later changes to that field come back through onFieldChange.
                updateRegistration(0, viewModelTorrentInfo);


                TorrentMetaInfo viewModelTorrentInfoGet = null;
                if (viewModelTorrentInfo != null) {
                    // read viewModel.metaInfo.get
                    viewModelTorrentInfoGet = viewModelTorrentInfo.get();
                }


                int viewModelTorrentInfoFilesCount = 0;
                if (viewModelTorrentInfoGet != null) {
                    // read viewModel.metaInfo.get.fileCount
                    viewModelTorrentInfoFilesCount = viewModelTorrentInfoGet.fileCount;
                }
                // A null model, null field or null metadata all fall through as zero files, which
                // shows the loading state.
                boolean viewModelTorrentInfoFilesCountEqualsZero = viewModelTorrentInfoFilesCount == 0;


            if((dirtyFlags & 0x15L) != 0) {
                if(viewModelTorrentInfoFilesCountEqualsZero) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // Example: fileCount 3 gives progress bar GONE and list and size layout VISIBLE,
                // while fileCount 0 gives the reverse.
                if(viewModelTorrentInfoFilesCountEqualsZero) {
                    viewModelTorrentInfoProgressBarVisibility = View.VISIBLE;
                }
                else {
                    viewModelTorrentInfoProgressBarVisibility = View.GONE;
                }
                if(viewModelTorrentInfoFilesCountEqualsZero) {
                    viewModelTorrentInfoSizeLayoutVisibility = View.GONE;
                }
                else {
                    viewModelTorrentInfoSizeLayoutVisibility = View.VISIBLE;
                }

                if(viewModelTorrentInfoFilesCountEqualsZero) {
                    viewModelTorrentInfoFilesListVisibility = View.GONE;
                }
                else {
                    viewModelTorrentInfoFilesListVisibility = View.VISIBLE;
                }
            }
        }
        // 0x1e covers controller changes, property 24, view model and full invalidation, so a
        // metaInfo-only change leaves the free-space text alone.
        if ((dirtyFlags & 0x1eL) != 0) {



                if (viewModel != null) {
                    // read viewModel.controller
                    viewModelStorage = viewModel.controller;
                }
                // Slot 1 follows the current controller so its notifications reach
                // onChangeStorage, and null clears it.
                updateRegistration(1, viewModelStorage);


                // Without a controller the free space stays 0 and is still passed to the
                // formatter.
                if (viewModelStorage != null) {
                    // read viewModel.controller.freeSpace
                    viewModelStorageFreeSpace = viewModelStorage.getFreeSpace();
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.filesList.setVisibility(viewModelTorrentInfoFilesListVisibility);
            this.progressBar.setVisibility(viewModelTorrentInfoProgressBarVisibility);
            this.sizeLayout.setVisibility(viewModelTorrentInfoSizeLayoutVisibility);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // Passes the free_space string resource along with the value to
            // TextBindingAdapters.setFormattedSize.
            TextBindingAdapters.setFormattedSize(this.freeSpaceText, viewModelStorageFreeSpace, this.freeSpaceText.getResources().getString(R.string.free_space));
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
        switch (index) {
            case 0 :
                // Slot 0 holds the metaInfo field and slot 1 the controller, matching the
                // updateRegistration calls in executeBindings.
                return onChangeMetaInfo((ObservableField<TorrentMetaInfo>) object, sourceId);
            case 1 :
                return onChangeStorage((AddTorrentController) object, sourceId);
        }
        return false;
    }
    private TorrentFilesBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 2 reserves the two observable slots. The views come from slots 4, 5, 2, 3 and 1 in the
        // order the base constructor expects.
        super(component, root, 2
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        );
        // Clears the tags that marked these views for mapBindings. filesSize is skipped because it
        // is found by id.
        this.filesList.setTag(null);
        this.freeSpaceText.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sizeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
