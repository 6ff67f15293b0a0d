/*
 * Binds a file list screen that shows either a RecyclerView of files or a loading progress bar,
 * choosing by the file count in the details object of the detail view model. setViewModel and
 * property changes on the details object only set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits in one locked step, re-registers the current
 * details object as local field 0 and applies the visibilities. Bottom padding on the list is set
 * only on a full rebind.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;

import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;

public class TorrentFilesBinding2 extends RecyclerProgressBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the size label has an id-only slot; slots 1 and 2, the progress bar and the list, are
     * filled by mapBindings from the layout's binding tags, which the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.files_size, 3);
    }

    private final RelativeLayout rootLayout;
    /**
     * Bits: 0x1 detail object replaced or fully changed, 0x2 view model set, 0x4 detail field 10
     * changed, 0x8 full rebind. The constructor's invalidateAll replaces the initial -1 with 0x8.
     */
    private long dirtyFlags = -1;

    public TorrentFilesBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Turns a property change on the observed details object into dirty bits: field id 0 (the
     * whole object) sets 0x1 and field id 10 sets 0x4. Returning true makes the binding schedule a
     * rebind; any other id is ignored.
     */
    private boolean onChangeTorrentStatus(org.pridevex.libretorrent.ui.detailtorrent.TorrentDetails TorrentStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Assigns 0x8 instead of ORing it; no earlier bit is lost, because every mask in
     * executeBindings includes 0x8.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a bit set by another thread after the
        // copy survives for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelDetailProgressAvailableViewRecyclerViewAndroidDatabindingCollectionsObservableListGetContentPaddingBottom = 0;
        int viewModelDetailDataExistsViewRecyclerViewVISIBLEViewProgressBarVISIBLE = 0;

        // The view model is read once, so a setViewModel call during the pass cannot switch
        // objects between steps.
        org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            TorrentMetaInfo viewModelDetailMetaInfo = null;
            org.pridevex.libretorrent.ui.detailtorrent.TorrentDetails viewModelDetail = null;
            if (viewModel != null) {
                viewModelDetail = viewModel.details;
            }
            // Registers the current details object as local field 0, replacing any previous one,
            // so its changes reach onChangeTorrentStatus; with a null view model, null is
            // registered and nothing is observed.
            updateRegistration(0, viewModelDetail);
            if (viewModelDetail != null) {
                viewModelDetailMetaInfo = viewModelDetail.getMetaInfo();
            }
            // while no files are known the list is hidden and the progress bar shown
            boolean viewModelDetailNoFiles = (viewModelDetailMetaInfo != null ? viewModelDetailMetaInfo.fileCount : 0) == 0;
            if ((dirtyFlags & 0xfL) != 0) {
                if (viewModelDetailNoFiles) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

            // For example, null meta info counts as zero files and gives the list GONE and the
            // progress bar VISIBLE; a fileCount of 3 gives the list VISIBLE and the progress bar
            // GONE.
            viewModelDetailDataExistsViewRecyclerViewVISIBLEViewProgressBarVISIBLE = viewModelDetailNoFiles ? View.GONE : View.VISIBLE;
            viewModelDetailProgressAvailableViewRecyclerViewAndroidDatabindingCollectionsObservableListGetContentPaddingBottom = viewModelDetailNoFiles ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x8L) != 0) {
                // Pads the list bottom by fab_size plus fab_margin in pixels (for instance, 112
                // and 32 give 144), so the last rows can scroll past a space of that size.
                ViewBindingAdapter.setPaddingBottom(this.recyclerView, this.recyclerView.getResources().getDimension(R.dimen.fab_size) + this.recyclerView.getResources().getDimension(R.dimen.fab_margin));
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.recyclerView.setVisibility(viewModelDetailDataExistsViewRecyclerViewVISIBLEViewProgressBarVISIBLE);
            this.progressBar.setVisibility(viewModelDetailProgressAvailableViewRecyclerViewAndroidDatabindingCollectionsObservableListGetContentPaddingBottom);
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
        switch (localFieldId) {
            case 0 :
                return onChangeTorrentStatus((org.pridevex.libretorrent.ui.detailtorrent.TorrentDetails) object, fieldId);
        }
        return false;
    }

    /**
     * Passes one observed local field and the list, size label and progress bar slots to the base,
     * clears the tags that mapBindings relied on, attaches this binding to the root and forces the
     * first full bind.
     */
    private TorrentFilesBinding2(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        super(bindingComponent, root0, 1
            , (RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
            );
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }

}
