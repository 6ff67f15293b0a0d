/*
 * Keeps the add-torrent form's views in step with an AddTorrentViewModel in both directions.
 * Observers on the view model's controller and on its metaInfo field set bits in dirtyFlags, and
 * setViewModel and invalidateAll set their own bits. Each executeBindings pass snapshots and
 * clears those bits, reads only the values whose masks match, and writes them to the views. Four
 * inverse listeners carry user edits of the name and the three check boxes back into the
 * controller. The constructor's invalidateAll call makes the first pass read everything and attach
 * those listeners.
 */
package com.video.hd.player.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.util.ui.binding.adapter.FileSizeBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.video.hd.player.R;

import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentController;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentViewModel;

public class AddTorrentBinding2 extends AddTorrentBinding {

    /**
     * Null means there are no included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have ids but no binding expressions get fixed slots 17 to 20 in the bindings
     * array. Slot 0 is the LinearLayout kept as mboundView0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_name, 17);
        sViewsWithIds.put(R.id.folder_chooser_button, 18);
        sViewsWithIds.put(R.id.header_comment, 19);
        sViewsWithIds.put(R.id.header_torrent_created_in_program, 20);
    }

    private final LinearLayout mboundView0;
    /**
     * When the user toggles sequentialBox, its new state goes to controller.setSequentialDownload.
     * If there is no view model or no controller yet, the change is dropped, not stored.
     */
    private androidx.databinding.InverseBindingListener firstCheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = sequentialBox.isChecked();
            AddTorrentViewModel viewModel = AddTorrentBinding2.this.viewModel;
            if (viewModel != null) {
                AddTorrentController controller = viewModel.controller;
                if (controller != null) {
                    controller.setSequentialDownload(checked);
                }
            }
        }
    };
    /**
     * Every edit of nameInput sends the current text to controller.setName, with the same null
     * guards as the check box listeners.
     */
    private androidx.databinding.InverseBindingListener nameTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String name = TextViewBindingAdapter.getTextString(nameInput);
            AddTorrentViewModel viewModel = AddTorrentBinding2.this.viewModel;
            if (viewModel != null) {
                AddTorrentController controller = viewModel.controller;
                if (controller != null) {
                    controller.setName(name);
                }
            }
        }
    };
    /**
     * Toggling privateBox sends its state to controller.setPrivateTorrent.
     */
    private androidx.databinding.InverseBindingListener secondCheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = privateBox.isChecked();
            AddTorrentViewModel viewModel = AddTorrentBinding2.this.viewModel;
            if (viewModel != null) {
                AddTorrentController controller = viewModel.controller;
                if (controller != null) {
                    controller.setPrivateTorrent(checked);
                }
            }
        }
    };
    /**
     * Toggling startBox sends its state to controller.setStartAfterAdding.
     */
    private androidx.databinding.InverseBindingListener thirdCheckedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = startBox.isChecked();
            AddTorrentViewModel viewModel = AddTorrentBinding2.this.viewModel;
            if (viewModel != null) {
                AddTorrentController controller = viewModel.controller;
                if (controller != null) {
                    controller.setStartAfterAdding(checked);
                }
            }
        }
    };
    /**
     * This starts with every bit set. The constructor then narrows it to 0x200 through
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public AddTorrentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 is the length of the bindings array, slots 0 to 20, which covers the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private AddTorrentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed slots: slot 0 holds the controller and slot 1 the metaInfo,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (TextView) bindings[14]
                , (TextView) bindings[12]
                , (TextView) bindings[9]
                , (ImageButton) bindings[18]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (CheckBox) bindings[5]
                , (LinearLayout) bindings[11]
                , (TextInputLayout) bindings[17]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[15]
                , (TextInputEditText) bindings[1]
                , (TextView) bindings[2]
                , (CheckBox) bindings[3]
                , (TextView) bindings[7]
                , (CheckBox) bindings[4]
                , (TextView) bindings[16]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // These calls clear the tags that mapBindings used to find each view, and setRootTag then
        // ties the root to this binding.
        mboundView0.setTag(null);
        commentText.setTag(null);
        totalSizeText.setTag(null);
        fileCountText.setTag(null);
        freeSpaceText.setTag(null);
        hashText.setTag(null);
        sequentialBox.setTag(null);
        totalSizeLayout.setTag(null);
        sizeLayout.setTag(null);
        commentLayout.setTag(null);
        createdByLayout.setTag(null);
        nameInput.setTag(null);
        downloadDirText.setTag(null);
        privateBox.setTag(null);
        pieceSizeText.setTag(null);
        startBox.setTag(null);
        createdByText.setTag(null);
        setRootTag(root);
        // Sets only 0x200 and requests a rebind, so the first executeBindings reads every value
        // and attaches the inverse listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings. Returning true
        // tells the base class that a rebind is needed, and an unknown slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeController((AddTorrentController) observable, fieldId);
            case 1:
                return onChangeMetaInfo((androidx.databinding.ObservableField<TorrentMetaInfo>) observable, fieldId);
        }
        return false;
    }

    /**
     * Each controller field id sets one bit. Id 0 sets 0x1, which is in every controller mask, so
     * all controller-backed views refresh. Id 11 sets 0x8, which only the name mask 0x20d
     * contains. Ids 5, 20, 22, 9 and 24 set 0x10, 0x20, 0x40, 0x80 and 0x100 for the download dir,
     * private, start, sequential and free space masks. Any other id returns false.
     */
    private boolean onChangeController(AddTorrentController controller, int fieldId) {
        if (fieldId == 0) {
            // Every read and write of dirtyFlags holds this lock, so a bit set here is either
            // caught by the snapshot in executeBindings or kept for the next pass.
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 11) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 20) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 9) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 24) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only field id 0 counts here, and it sets 0x2. That bit is in the metaInfo mask 0x206 and in
     * no controller mask, so a new TorrentMetaInfo refreshes only the metadata views.
     */
    private boolean onChangeMetaInfo(androidx.databinding.ObservableField<TorrentMetaInfo> MetaInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * This replaces the flags instead of OR-ing into them. 0x200 on its own is enough, because
     * every mask in executeBindings contains it.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(AddTorrentViewModel viewModel) {
        // 0x4 is in every read mask, so the next pass reads and re-registers both the controller
        // and metaInfo from the new view model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit means the views are stale, including one left by setViewModel before the
            // first pass. With no included layouts there are no child bindings to check.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copy is taken and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits in the field and is bound on a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AddTorrentViewModel viewModel = this.viewModel;
        // These defaults are what the views get when the view model, controller or metaInfo value
        // is null: unchecked boxes, null text and zero sizes.
        boolean controllerPrivateTorrent = false;
        boolean controllerStartAfterAdding = false;
        boolean controllerSequentialDownload = false;
        java.lang.String controllerName = null;
        java.lang.String controllerDownloadDir = null;
        long torrentsFreeSpace = 0;
        java.lang.String metaInfoCreatedBy = null;
        java.lang.String metaInfoHash = null;
        java.lang.String metaInfoComment = null;
        long metaInfoPieceSize = 0;
        long metaInfoTotalSize = 0;
        int metaInfoFilesCount = 0;
        boolean metaInfoPieceSizeZero = false;
        java.lang.String metaInfoFilesCountString = null;
        int createdByVisibility = 0;
        int commentVisibility = 0;
        int totalSizeVisibility = 0;
        // Bits 0x1 to 0x200 come from the change handlers and from invalidateAll, and any of them
        // means values must be read again. Bits above 0x200 are set further down, only on this
        // local copy, to record which way each empty or zero test went.
        if ((0x3ffL & dirtyFlags) != 0) {
            // 0x3fd is every low bit except 0x2, so a change to metaInfo alone skips the
            // controller reads.
            if ((dirtyFlags & 0x3fdL) != 0) {
                AddTorrentController controller = null;
                if (viewModel != null) {
                    controller = viewModel.controller;
                }
                // Slot 0 is registered again on each read, so when the view model's controller is
                // replaced or becomes null, the observer follows the current object.
                updateRegistration(0, controller);
                if (controller != null) {
                    // Each getter runs only when its own bit, 0x1, 0x4 or 0x200 is set. For
                    // example, a change to field 22 sets 0x40, only 0x245 matches, and only
                    // isStartAfterAdding is called.
                    if ((dirtyFlags & 0x245L) != 0) {
                        controllerStartAfterAdding = controller.isStartAfterAdding();
                    }
                    if ((dirtyFlags & 0x20dL) != 0) {
                        controllerName = controller.getName();
                    }
                    if ((dirtyFlags & 0x285L) != 0) {
                        controllerSequentialDownload = controller.isSequentialDownload();
                    }
                    if ((dirtyFlags & 0x215L) != 0) {
                        controllerDownloadDir = controller.getDownloadDir();
                    }
                    if ((dirtyFlags & 0x305L) != 0) {
                        torrentsFreeSpace = controller.getFreeSpace();
                    }
                    if ((dirtyFlags & 0x225L) != 0) {
                        controllerPrivateTorrent = controller.isPrivateTorrent();
                    }
                }
            }
            // 0x206 covers a metaInfo change, a new view model and a full invalidate.
            if ((dirtyFlags & 0x206L) != 0) {
                androidx.databinding.ObservableField<TorrentMetaInfo> MetaInfo = null;
                if (viewModel != null) {
                    MetaInfo = viewModel.metaInfo;
                }
                updateRegistration(1, MetaInfo);
                TorrentMetaInfo info = null;
                if (MetaInfo != null) {
                    // The field may hold no value yet, and then every metadata local keeps its
                    // default.
                    info = MetaInfo.get();
                }

                if (info != null) {
                    metaInfoCreatedBy = info.createdBy;
                    metaInfoHash = info.hash;
                    metaInfoPieceSize = info.pieceSize;
                    metaInfoFilesCount = info.fileCount;
                    metaInfoTotalSize = info.totalSize;
                    metaInfoComment = info.comment;
                }

                // Visibility follows content: a null or empty createdBy or comment, or a zero
                // total size, hides its row. With no TorrentMetaInfo at all, all three rows become
                // GONE and the file count shows "0".
                boolean createdByEmpty = TextUtils.isEmpty(metaInfoCreatedBy);
                metaInfoPieceSizeZero = metaInfoPieceSize == 0L;
                metaInfoFilesCountString = Integer.toString(metaInfoFilesCount);
                boolean totalSizeZero = metaInfoTotalSize == 0L;
                boolean commentEmpty = TextUtils.isEmpty(metaInfoComment);

                // These bits go only into the local copy, so they never make hasPendingBindings
                // true. Each test sets exactly one bit of its pair.
                dirtyFlags |= createdByEmpty
                        ? 0x20000L
                        : 0x10000L;
                dirtyFlags |= metaInfoPieceSizeZero
                        ? 0x80000L
                        : 0x40000L;
                dirtyFlags |= totalSizeZero
                        ? 0x800L
                        : 0x400L;
                dirtyFlags |= commentEmpty
                        ? 0x8000L
                        : 0x4000L;

                createdByVisibility = createdByEmpty
                        ? View.GONE
                        : View.VISIBLE;
                commentVisibility = commentEmpty
                        ? View.GONE
                        : View.VISIBLE;
                totalSizeVisibility = totalSizeZero
                        ? View.GONE
                        : View.VISIBLE;
            }
        }
        // The size row is hidden when the piece size or the file count is zero
        boolean hideSize = (dirtyFlags & 0x40000L) != 0 && metaInfoFilesCount == 0;
        int sizeVisibility = 0;
        // Worked case: pieceSize 16384 with fileCount 0 sets 0x40000, so hideSize is already true.
        // pieceSize 0 with fileCount 3 leaves it false until this test turns it true.
        // sizeVisibility is applied only in the next block, under the same mask.
        if ((dirtyFlags & 0x206L) != 0) {
            if (metaInfoPieceSizeZero) {
                hideSize = true;
            }
            dirtyFlags |= hideSize ? 0x2000L : 0x1000L;
            sizeVisibility = hideSize ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x206L) != 0) {
            // All metadata views are written together whenever metaInfo or the view model changes,
            // using the values and visibilities worked out above.
            TextViewBindingAdapter.setText(commentText, metaInfoComment);
            FileSizeBindingAdapter.formatFileSize(totalSizeText, metaInfoTotalSize);
            TextViewBindingAdapter.setText(fileCountText, metaInfoFilesCountString);
            TextViewBindingAdapter.setText(hashText, metaInfoHash);
            totalSizeLayout.setVisibility(totalSizeVisibility);
            sizeLayout.setVisibility(sizeVisibility);
            commentLayout.setVisibility(commentVisibility);
            createdByLayout.setVisibility(createdByVisibility);
            FileSizeBindingAdapter.formatFileSizeWithFormat(pieceSizeText, metaInfoPieceSize, null);
            TextViewBindingAdapter.setText(createdByText, metaInfoCreatedBy);
        }
        if ((dirtyFlags & 0x305L) != 0) {
            // Free space is passed the free_space string resource as its format, while piece size
            // above is passed null.
            FileSizeBindingAdapter.formatFileSizeWithFormat(freeSpaceText, torrentsFreeSpace, freeSpaceText.getResources().getString(R.string.free_space));
        }
        if ((dirtyFlags & 0x285L) != 0) {
            // CompoundButtonBindingAdapter.setChecked only changes a box whose state differs, so
            // writing back the value an inverse listener just stored does not toggle it again.
            CompoundButtonBindingAdapter.setChecked(sequentialBox, controllerSequentialDownload);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Listeners are attached only on a pass that carries 0x200, which the constructor's
            // invalidateAll guarantees. Later targeted passes leave them in place.
            CompoundButtonBindingAdapter.setListeners(sequentialBox, null, firstCheckedListener);
            TextViewBindingAdapter.setTextWatcher(nameInput, null, null, null, nameTextListener);
            CompoundButtonBindingAdapter.setListeners(privateBox, null, secondCheckedListener);
            CompoundButtonBindingAdapter.setListeners(startBox, null, thirdCheckedListener);
        }
        if ((dirtyFlags & 0x20dL) != 0) {
            // TextViewBindingAdapter.setText skips text that is already shown, so echoing the name
            // that nameTextListener just stored does not fire the watcher again.
            TextViewBindingAdapter.setText(nameInput, controllerName);
        }
        if ((dirtyFlags & 0x215L) != 0) {
            TextViewBindingAdapter.setText(downloadDirText, controllerDownloadDir);
        }
        if ((dirtyFlags & 0x225L) != 0) {
            CompoundButtonBindingAdapter.setChecked(privateBox, controllerPrivateTorrent);
        }
        if ((dirtyFlags & 0x245L) != 0) {
            CompoundButtonBindingAdapter.setChecked(startBox, controllerStartAfterAdding);
        }
    }
}
