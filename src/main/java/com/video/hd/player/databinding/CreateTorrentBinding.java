/*
 * Binds the create-torrent layout to its view model in both directions. From model to view: the
 * form object and two LiveData sources (build state and progress) are watched. Each change sets a
 * bit in mDirtyFlags, and requestRebind schedules executeBindings, which reads only the values
 * whose bits are set and writes them to the matching views. From view to model: listeners attached
 * on the first full pass push edited text and check-box states back into viewModel.form. The
 * dirty-bit word is the state shared between change callbacks and the binding pass, and after
 * construction it is only touched under the object's lock.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.video.hd.player.R;

public class CreateTorrentBinding extends CreateTorrentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the array that mapBindings fills. Slots 11 to 18 are found by
        // id, and the other slots come from binding tags in the layout. These indices must match
        // the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_file_or_dir_path, 11);
        sViewsWithIds.put(R.id.folder_chooser_button, 12);
        sViewsWithIds.put(R.id.file_chooser_button, 13);
        sViewsWithIds.put(R.id.layout_skip_files, 14);
        sViewsWithIds.put(R.id.layout_tracker_urls, 15);
        sViewsWithIds.put(R.id.layout_web_seed_urls, 16);
        sViewsWithIds.put(R.id.pieces_size, 17);
        sViewsWithIds.put(R.id.layout_comments, 18);
    }

    /**
     * The root (slot 0) and the status area (slot 2) are kept here rather than in the base class.
     * statusLayout is hidden while a build is running.
     */
    private final androidx.core.widget.NestedScrollView scrollView;
    private final LinearLayout statusLayout;
    /**
     * Each listener below copies one view's current value into viewModel.form. If viewModel or its form
     * is null, the edit is discarded rather than queued.
     */
    private androidx.databinding.InverseBindingListener nameWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel viewModelData = viewModel;
            boolean javaNotNull = (viewModelData != null);
            if (javaNotNull) {
                org.pridevex.libretorrent.ui.createtorrent.CreateTorrentForm data = viewModelData.form;

                boolean dataJavaNotNull = (data == null) ? false : true;
                if (dataJavaNotNull) {
                    data.setComment(value);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener privateCheckboxVmPrivateAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg = privateCheckBox.isChecked();
            org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel viewModelData = viewModel;
            boolean javaNotNull = (viewModelData != null);
            if (javaNotNull) {
                org.pridevex.libretorrent.ui.createtorrent.CreateTorrentForm data = viewModelData.form;

                boolean dataJavaNotNull = (data == null) ? false : true;
                if (dataJavaNotNull) {
                    data.setPrivate(callbackArg);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener sequentialCheckboxVmSequentialAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg = sequentialCheckBox.isChecked();
            org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel viewModelData = viewModel;
            boolean javaNotNull = (viewModelData != null);
            if (javaNotNull) {
                org.pridevex.libretorrent.ui.createtorrent.CreateTorrentForm data = viewModelData.form;

                boolean dataJavaNotNull = (data == null) ? false : true;
                if (dataJavaNotNull) {
                    data.setSequential(callbackArg);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener trackerUrlsInputvmTrackerUrlsAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(trackerUrlsInput);
            org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel viewModelData = viewModel;
            boolean javaNotNull = (viewModelData != null);
            if (javaNotNull) {
                org.pridevex.libretorrent.ui.createtorrent.CreateTorrentForm data = viewModelData.form;

                boolean dataJavaNotNull = (data == null) ? false : true;
                if (dataJavaNotNull) {
                    data.setTrackerUrls(value);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener startSeedingCheckboxVmStartSeedingAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg = startSeedingCheckBox.isChecked();
            org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel viewModelData = viewModel;
            boolean javaNotNull = (viewModelData != null);
            if (javaNotNull) {
                org.pridevex.libretorrent.ui.createtorrent.CreateTorrentForm data = viewModelData.form;

                boolean dataJavaNotNull = (data == null) ? false : true;
                if (dataJavaNotNull) {
                    data.setStartSeeding(callbackArg);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener webSeedUrlsInputvmWebSeedUrlsAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(webSeedUrlsInput);
            org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel viewModelData = viewModel;
            boolean javaNotNull = (viewModelData != null);
            if (javaNotNull) {
                org.pridevex.libretorrent.ui.createtorrent.CreateTorrentForm data = viewModelData.form;

                boolean dataJavaNotNull = (data == null) ? false : true;
                if (dataJavaNotNull) {
                    data.setWebSeedUrls(value);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener skipFilesInputvmSkipFilesAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(skipFilesInput);
            org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel viewModelData = viewModel;
            boolean javaNotNull = (viewModelData != null);
            if (javaNotNull) {
                org.pridevex.libretorrent.ui.createtorrent.CreateTorrentForm data = viewModelData.form;

                boolean dataJavaNotNull = (data == null) ? false : true;
                if (dataJavaNotNull) {
                    data.setSkipFiles(value);
                }
            }
        }
    };
    /**
     * One bit per reason to rebind: 0x1 is a form notification with field id 0, 0x2 the build
     * state, 0x4 the progress, 0x8 a new view model, 0x10 to 0x800 single form properties, and
     * 0x1000 a full pass from invalidateAll. It starts with every bit set, but the constructor's
     * invalidateAll overwrites it with 0x1000.
     */
    private long mDirtyFlags = -1L;

    /**
     * Looks up 19 views (slots 0 to 18) in the inflated hierarchy and hands the array to the
     * private constructor.
     */
    public CreateTorrentBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, includes, sViewsWithIds));
    }

    private CreateTorrentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the three observed sources routed in onFieldChange:
        // the form, the build state and the progress. The casts here must agree with
        // sViewsWithIds, with the layout's tags and with the base constructor's parameter order.
        super(bindingComponent, root, 3, (TextInputEditText) bindings[10], (ProgressBar) bindings[1], (ImageButton) bindings[13], (TextInputEditText) bindings[3], (ImageButton) bindings[12], (TextInputLayout) bindings[18], (TextInputLayout) bindings[11], (TextInputLayout) bindings[14], (TextInputLayout) bindings[15], (TextInputLayout) bindings[16], (CheckBox) bindings[6], (Spinner) bindings[17], (CheckBox) bindings[5], (TextInputEditText) bindings[7], (CheckBox) bindings[4], (TextInputEditText) bindings[8], (TextInputEditText) bindings[9]);
        // Clears the binding tags on the tag-found views so they carry no leftover tag once bound.
        // Views found by id, such as the two chooser buttons, are not touched.
        this.nameInput.setTag(null);
        this.progressBar.setTag(null);
        this.commentInput.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.statusLayout = (LinearLayout) bindings[2];
        this.statusLayout.setTag(null);
        this.privateCheckBox.setTag(null);
        this.sequentialCheckBox.setTag(null);
        this.trackerUrlsInput.setTag(null);
        this.startSeedingCheckBox.setTag(null);
        this.webSeedUrlsInput.setTag(null);
        this.skipFilesInput.setTag(null);
        // Attaches this binding to the root view. invalidateAll then schedules the first full pass
        // with bit 0x1000.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Turns a property notification from the form into one dirty bit. For example, field id 13
     * sets 0x80, and in executeBindings 0x80 matches only the mask 0x1089, so only the private
     * check box is refreshed. Returning true makes the base class request a rebind; an unknown id
     * returns false and changes nothing.
     */
    private boolean onTorrentChanged(org.pridevex.libretorrent.ui.createtorrent.CreateTorrentForm aTorrent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 30) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any field id other than 0 is ignored. Id 0 marks the build state dirty (0x2) so both
     * visibilities are recomputed on the next pass.
     */
    private boolean onStateChanged(LiveData<org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel.BuildState> buildResult, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Follows the same pattern for the progress LiveData, using bit 0x4.
     */
    private boolean onProgressChanged(LiveData<Integer> progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Assigns the value rather than ORing it in. 0x1000 is in every mask tested in
     * executeBindings, so a full pass covers any bits it replaces, and it is the only bit that
     * re-attaches the view listeners.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTorrentChanged((org.pridevex.libretorrent.ui.createtorrent.CreateTorrentForm) object, fieldId);
            case 1:
                return onStateChanged((LiveData<org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel.BuildState>) object, fieldId);
            case 2:
                return onProgressChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the lock. A change that arrives while this pass
        // runs therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel is read once into a local, so the whole pass uses one model. A setViewModel
        // call made meanwhile sets 0x8 and schedules another pass.
        org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel viewModelData = viewModel;
        org.pridevex.libretorrent.ui.createtorrent.CreateTorrentForm viewModelTorrent = null;
        LiveData<org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel.BuildState> viewModelState = null;
        LiveData<Integer> viewModelProgress = null;
        int stateStatusLayoutVisibility = 0;
        Integer viewModelProgressGetValue = null;
        int stateProgressBarVisibility = 0;
        int progressBindVal = 0;
        boolean torrentIsPrivate = false;
        boolean stateIsBuilding = false;
        boolean torrentIsSequential = false;
        String torrentTrackerUrls = null;
        String torrentName = null;
        boolean torrentStartSeeding = false;
        String torrentWebSeedUrls = null;
        org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel.BuildState stateBuildResult = null;
        String torrentSkipFiles = null;
        String torrentComment = null;

        // Nothing is read unless some bit in 0x1fff is set; otherwise the locals keep their
        // defaults of null, false and 0.
        if ((dirtyFlags & 0x1fffL) != 0L) {
            // 0x1ff9 is every bit except the two LiveData bits, so a state or progress change on
            // its own never reads the form.
            if ((dirtyFlags & 0x1ff9L) != 0L) {
                if (viewModelData != null) {
                    viewModelTorrent = viewModelData.form;
                }
                // Re-registered on each such pass, so a form swapped onto the view model starts
                // reporting to onFieldChange with local id 0. With a null form, the previous
                // registration is dropped.
                updateRegistration(0, viewModelTorrent);
                if (viewModelTorrent != null) {
                    // Each getter runs only when its own bit, the form bit 0x1, the view-model bit
                    // 0x8 or the full-pass bit 0x1000 is set. For example, notification id 21 sets
                    // 0x100, and 0x100 & 0x1109 is nonzero, so only the tracker URLs are read and
                    // later written.
                    if ((dirtyFlags & 0x1089L) != 0L) {
                        torrentIsPrivate = viewModelTorrent.isPrivate();
                    }
                    if ((dirtyFlags & 0x1209L) != 0L) {
                        torrentWebSeedUrls = viewModelTorrent.getWebSeedUrls();
                    }
                    if ((dirtyFlags & 0x1109L) != 0L) {
                        torrentTrackerUrls = viewModelTorrent.getTrackerUrls();
                    }
                    if ((dirtyFlags & 0x1029L) != 0L) {
                        torrentStartSeeding = viewModelTorrent.isStartSeeding();
                    }
                    if ((dirtyFlags & 0x1409L) != 0L) {
                        torrentSkipFiles = viewModelTorrent.getSkipFiles();
                    }
                    if ((dirtyFlags & 0x1019L) != 0L) {
                        torrentComment = viewModelTorrent.getFileOrDirName();
                    }
                    if ((dirtyFlags & 0x1049L) != 0L) {
                        torrentIsSequential = viewModelTorrent.isSequential();
                    }
                    if ((dirtyFlags & 0x1809L) != 0L) {
                        torrentName = viewModelTorrent.getComment();
                    }
                }
            }
            if ((dirtyFlags & 0x100aL) != 0L) {
                if (viewModelData != null) {
                    viewModelState = viewModelData.getState();
                }
                // Observes the build-state LiveData under local id 1. Its current value is read
                // right away, so this pass already reflects it.
                updateLiveDataRegistration(1, viewModelState);
                if (viewModelState != null) {
                    stateBuildResult = viewModelState.getValue();
                }
                // A null LiveData, a null value or any status other than BUILDING counts as not
                // building. That leaves the status layout visible and the progress bar gone.
                stateIsBuilding = (stateBuildResult != null ? stateBuildResult.status : null)
                        == org.pridevex.libretorrent.ui.createtorrent.CreateTorrentViewModel.BuildState.Status.BUILDING;
                if (stateIsBuilding) {
                    dirtyFlags |= 0x4000L | 0x10000L;
                } else {
                    dirtyFlags |= 0x2000L | 0x8000L;
                }
                // While building, the progress bar replaces the status layout
                stateStatusLayoutVisibility = stateIsBuilding ? View.GONE : View.VISIBLE;
                stateProgressBarVisibility = stateIsBuilding ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x100cL) != 0L) {
                if (viewModelData != null) {
                    viewModelProgress = viewModelData.getProgress();
                }
                updateLiveDataRegistration(2, viewModelProgress);
                if (viewModelProgress != null) {
                    viewModelProgressGetValue = viewModelProgress.getValue();
                }
                // A missing progress value becomes 0 instead of unboxing null.
                progressBindVal = viewModelProgressGetValue != null ? viewModelProgressGetValue : 0;
            }
        }

        // Each flag decides whether one view is written in this pass. Every mask includes 0x1000,
        // and the form masks also include 0x1 and 0x8. Each mask equals the one used when its
        // value was read above, so a view is written only in a pass that also computed its value.
        boolean dataBindingProgressBarMax = (dirtyFlags & 0x100cL) != 0L;
        boolean dataBindingStatusLayout = (dirtyFlags & 0x100aL) != 0L;
        boolean dataBindingTorrentName = (dirtyFlags & 0x1809L) != 0L;
        boolean dataBindingTorrentIsPrivate = (dirtyFlags & 0x1089L) != 0L;
        boolean dataBindingTorrentIsSequential = (dirtyFlags & 0x1049L) != 0L;
        boolean dataBindingTorrentTrackerUrls = (dirtyFlags & 0x1109L) != 0L;
        boolean dataBindingTorrentStartSeeding = (dirtyFlags & 0x1029L) != 0L;
        boolean dataBindingTorrentWebSeedUrls = (dirtyFlags & 0x1209L) != 0L;
        boolean dataBindingTorrentSkipFiles = (dirtyFlags & 0x1409L) != 0L;
        boolean dataBindingTorrentComment = (dirtyFlags & 0x1019L) != 0L;
        boolean dataBindingField = (dirtyFlags & 0x1000L) != 0L;
        // The text and checked-state adapters skip the write when the view already holds the
        // value. This stops the watchers attached below from echoing the same value back into the
        // form.
        if (dataBindingTorrentName) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, torrentName);
        }
        // Listeners are attached only on a full pass: the first after construction or after
        // invalidateAll, never on single-field changes.
        if (dataBindingField) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameWatcher);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.privateCheckBox, null, privateCheckboxVmPrivateAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.sequentialCheckBox, null, sequentialCheckboxVmSequentialAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.trackerUrlsInput, null, null, null, trackerUrlsInputvmTrackerUrlsAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.startSeedingCheckBox, null, startSeedingCheckboxVmStartSeedingAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.webSeedUrlsInput, null, null, null, webSeedUrlsInputvmWebSeedUrlsAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.skipFilesInput, null, null, null, skipFilesInputvmSkipFilesAttrChanged);
        }
        // Progress is written whenever 0x4, 0x8 or 0x1000 is set, using 0 when there is no value.
        if (dataBindingProgressBarMax) {
            this.progressBar.setProgress(progressBindVal);
        }
        if (dataBindingStatusLayout) {
            // Both visibilities are set together, so exactly one of the progress bar and the
            // status layout is shown.
            this.progressBar.setVisibility(stateProgressBarVisibility);
            this.statusLayout.setVisibility(stateStatusLayoutVisibility);
        }
        if (dataBindingTorrentComment) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentInput, torrentComment);
        }
        if (dataBindingTorrentIsPrivate) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.privateCheckBox, torrentIsPrivate);
        }
        if (dataBindingTorrentIsSequential) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sequentialCheckBox, torrentIsSequential);
        }
        if (dataBindingTorrentTrackerUrls) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackerUrlsInput, torrentTrackerUrls);
        }
        if (dataBindingTorrentStartSeeding) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.startSeedingCheckBox, torrentStartSeeding);
        }
        if (dataBindingTorrentWebSeedUrls) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.webSeedUrlsInput, torrentWebSeedUrls);
        }
        if (dataBindingTorrentSkipFiles) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skipFilesInput, torrentSkipFiles);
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
}
