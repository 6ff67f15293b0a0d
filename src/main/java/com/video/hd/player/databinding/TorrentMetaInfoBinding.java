/*
 * Binds the add-torrent meta-info form to an AddTorrentViewModel in both directions. Values flow
 * in through executeBindings: the view model's controller, observed in registration slot 0,
 * supplies the name, download directory, check box states and free space, and its metaInfo
 * ObservableField, observed in slot 1, supplies the read-only name, comment, creator, size and
 * piece details and their row visibilities. Observer callbacks and setViewModel only OR bits into
 * dirtyFlags and request a rebind; executeBindings then updates just the views whose masks meet
 * those bits. Values flow back through four inverse listeners that copy the name input and three
 * check boxes into the controller.
 */
package com.video.hd.player.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import formatting.extras.app.adapters.binding.ValueBindingAdapters;

import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentController;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentViewModel;

public class TorrentMetaInfoBinding extends AddTorrentBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The ten ids here fill slots 17 to 26; slots 0 to 16 are filled by mapBindings without this
     * table, making the 27 slots requested below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final NestedScrollView scrollView;

    /**
     * Runs when the sequential check box changes from the UI and copies its state into the
     * controller; it does nothing while the view model or its controller is null, and is attached
     * only in a pass with bit 0x200 set.
     */
    private InverseBindingListener firstCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean res = sequentialCheckBox.isChecked();
            AddTorrentViewModel viewModel = TorrentMetaInfoBinding.this.viewModel;
            if (viewModel != null) {
                AddTorrentController controller = viewModel.controller;
                if (controller != null) {
                    controller.setSequentialDownload(res);
                }
            }
        }
    };
    /**
     * Same pattern for the name input: the text watcher attached in the 0x200 pass calls this on
     * each edit and hands the current text string to setName.
     */
    private InverseBindingListener nameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nameTextTmp = TextViewBindingAdapter.getTextString(nameInput);
            AddTorrentViewModel viewModel = TorrentMetaInfoBinding.this.viewModel;
            if (viewModel != null) {
                AddTorrentController controller = viewModel.controller;
                if (controller != null) {
                    controller.setName(nameTextTmp);
                }
            }
        }
    };
    /**
     * Copies the start check box state into setStartAfterAdding.
     */
    private InverseBindingListener secondCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean res = startCheckBox.isChecked();
            AddTorrentViewModel viewModel = TorrentMetaInfoBinding.this.viewModel;
            if (viewModel != null) {
                AddTorrentController controller = viewModel.controller;
                if (controller != null) {
                    controller.setStartAfterAdding(res);
                }
            }
        }
    };
    /**
     * Copies the skip-hash check box state into setSkipHashCheck.
     */
    private InverseBindingListener thirdCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean res = skipHashCheckBox.isChecked();
            AddTorrentViewModel viewModel = TorrentMetaInfoBinding.this.viewModel;
            if (viewModel != null) {
                AddTorrentController controller = viewModel.controller;
                if (controller != null) {
                    controller.setSkipHashCheck(res);
                }
            }
        }
    };
    /**
     * Starts with all bits set, but the constructor replaces this with 0x200 through invalidateAll
     * before any binding runs.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.video.hd.player.R.id.name1, 17);
        sViewsWithIds.put(com.video.hd.player.R.id.layout_name, 18);
        sViewsWithIds.put(com.video.hd.player.R.id.save_path1, 19);
        sViewsWithIds.put(com.video.hd.player.R.id.folder_chooser_button, 20);
        sViewsWithIds.put(com.video.hd.player.R.id.size1, 21);
        sViewsWithIds.put(com.video.hd.player.R.id.file_count1, 22);
        sViewsWithIds.put(com.video.hd.player.R.id.hash_sum1, 23);
        sViewsWithIds.put(com.video.hd.player.R.id.create_date1, 24);
        sViewsWithIds.put(com.video.hd.player.R.id.header_comment, 25);
        sViewsWithIds.put(com.video.hd.player.R.id.header_torrent_created_in_program, 26);
    }

    public TorrentMetaInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includes,
                sViewsWithIds));
    }

    /**
     * Called for registration slot 1, the metaInfo field; field id 0 sets 0x2, which only the
     * meta-info mask 0x206 includes, so just those views and their visibilities are refreshed, and
     * any other id is reported as no change.
     */
    private boolean onTorrentMetaInfoChanged(ObservableField<TorrentMetaInfo> torrentMetaInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateRegistration in executeBindings: 0 is the
        // controller, 1 is the metaInfo field, and any other slot reports no change.
        switch (localFieldId) {
            case 0: // onViewModelChanged
                return onViewModelChanged((AddTorrentController) object, fieldId);
            case 1: // onTorrentMetaInfoChanged
                return onTorrentMetaInfoChanged((ObservableField<TorrentMetaInfo>) object, fieldId);
        }
        return false;
    }

    /**
     * Gives each controller property id one dirty bit: 11 sets 0x8 (name), 5 sets 0x10 (download
     * directory), 20 sets 0x20 (start after adding), 22 sets 0x40 (skip hash), 9 sets 0x80
     * (sequential) and 24 sets 0x100 (free space), the pairings following from the masks in
     * executeBindings, such as 0x20d guarding getName. Id 0 sets 0x1, which every controller mask
     * includes, so all controller-fed views refresh. Returning true asks the base class to rebind.
     */
    private boolean onViewModelChanged(AddTorrentController addTorrentController, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the model and sets 0x4, which the meta-info mask 0x206 and every controller value
     * mask include, so the next pass rereads everything except the listener attachment; it then
     * notifies property 29 and schedules the rebind.
     */
    @Override
    public void setViewModel(AddTorrentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * 0x200 is included in every mask in executeBindings, so the next pass refreshes all views,
     * and in this class only this method sets that bit, so only passes started here attach the
     * inverse listeners.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x200L;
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
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change reported while this pass runs sets
            // bits for a fresh pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once so the whole pass works with one model even if setViewModel runs meanwhile.
        AddTorrentViewModel viewModel = this.viewModel;
        String torrentMetaInfoComment;
        long torrentMetaInfoTorrentSize;
        int torrentMetaInfoPieces;
        long torrentMetaInfoPieceSize;
        boolean torrentMetaInfoTorrentSize0;
        int nameVisibility;
        String viewModelControllerComment;
        long viewModelControllerFreeSpace;
        String torrentMetaInfoName;
        String viewModelControllerName;
        boolean viewModelControllerSequential;
        int creatorVisibility;
        boolean viewModelControllerStartSeeding;
        boolean viewModelControllerSkipHash;
        int pieceSizeVisibility;
        String torrentMetaInfoCreator;
        String torrentMetaInfoPiecesToString;
        // 0x3ff covers bits 0x1 to 0x200, every bit an observer or invalidateAll can set; the
        // higher bits are only ever set on this local copy below.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            // 0x3fd is every bit except 0x2, so a change to the metaInfo field alone skips the
            // controller reads.
            if ((dirtyFlags & 0x3fdL) != 0L) {
                AddTorrentController viewModelController;
                if (viewModel != null) {
                    viewModelController = viewModel.controller;
                } else {
                    viewModelController = null;
                }
                // Re-registers slot 0 to the current controller, or null, so its property changes
                // reach onViewModelChanged through onFieldChange case 0 after the model or
                // controller is swapped.
                updateRegistration(0, viewModelController);
                // Each getter runs only if its own bit, 0x1, 0x4 or 0x200 is dirty and a
                // controller exists; otherwise the value is false, null or 0, which is never
                // written because each view write below uses the same mask.
                if ((dirtyFlags & 0x245L) != 0L && viewModelController != null) {
                    viewModelControllerSkipHash = viewModelController.isSkipHash();
                } else {
                    viewModelControllerSkipHash = false;
                }
                if ((dirtyFlags & 0x20dL) != 0L && viewModelController != null) {
                    viewModelControllerName = viewModelController.getName();
                } else {
                    viewModelControllerName = null;
                }
                if ((dirtyFlags & 0x285L) != 0L && viewModelController != null) {
                    viewModelControllerSequential = viewModelController.isSequentialDownload();
                } else {
                    viewModelControllerSequential = false;
                }
                if ((dirtyFlags & 0x215L) != 0L && viewModelController != null) {
                    // getDownloadDir is stored in the variable named viewModelControllerComment
                    // and ends up in savePathText.
                    viewModelControllerComment = viewModelController.getDownloadDir();
                } else {
                    viewModelControllerComment = null;
                }
                if ((dirtyFlags & 0x305L) != 0L && viewModelController != null) {
                    viewModelControllerFreeSpace = viewModelController.getFreeSpace();
                } else {
                    viewModelControllerFreeSpace = 0L;
                }
                if ((dirtyFlags & 0x225L) != 0L && viewModelController != null) {
                    viewModelControllerStartSeeding = viewModelController.isStartAfterAdding();
                } else {
                    viewModelControllerStartSeeding = false;
                }
            } else {
                // Defaults only keep the locals definitely assigned; every write below that reads
                // them has a mask inside 0x3fd, so none runs on this path.
                viewModelControllerFreeSpace = 0L;
                viewModelControllerStartSeeding = false;
                viewModelControllerSkipHash = false;
                viewModelControllerName = null;
                viewModelControllerSequential = false;
                viewModelControllerComment = null;
            }
            // 0x206 combines the metaInfo bit, the model bit and the invalidate bit.
            if ((dirtyFlags & 0x206L) != 0L) {
                ObservableField<TorrentMetaInfo> torrentMetaInfoObservableField;
                if (viewModel != null) {
                    torrentMetaInfoObservableField = viewModel.metaInfo;
                } else {
                    torrentMetaInfoObservableField = null;
                }
                // Slot 1 follows the model's current metaInfo field, so replacing the field object
                // moves the observer onto the new one.
                updateRegistration(1, torrentMetaInfoObservableField);
                TorrentMetaInfo torrentMetaInfoObject;
                if (torrentMetaInfoObservableField != null) {
                    torrentMetaInfoObject = torrentMetaInfoObservableField.get();
                } else {
                    torrentMetaInfoObject = null;
                }
                // A null field or null value leaves every meta-info value at zero or null, which
                // hides the name, creator, piece-size and size rows below while the pieces text
                // shows "0".
                if (torrentMetaInfoObject != null) {
                    torrentMetaInfoName = torrentMetaInfoObject.name;
                    torrentMetaInfoComment = torrentMetaInfoObject.comment;
                    torrentMetaInfoTorrentSize = torrentMetaInfoObject.totalSize;
                    torrentMetaInfoPieces = torrentMetaInfoObject.pieces;
                    torrentMetaInfoPieceSize = torrentMetaInfoObject.pieceSize;
                    torrentMetaInfoCreator = torrentMetaInfoObject.createdBy;
                } else {
                    torrentMetaInfoTorrentSize = 0L;
                    torrentMetaInfoPieceSize = 0L;
                    torrentMetaInfoCreator = null;
                    torrentMetaInfoName = null;
                    torrentMetaInfoComment = null;
                    torrentMetaInfoPieces = 0;
                }
                boolean torrentMetaInfoNameEmpty = TextUtils.isEmpty(torrentMetaInfoName);
                torrentMetaInfoTorrentSize0 = torrentMetaInfoTorrentSize == 0L;
                torrentMetaInfoPiecesToString = Integer.toString(torrentMetaInfoPieces);
                boolean torrentMetaInfoPieceSize0 = torrentMetaInfoPieceSize == 0L;
                boolean torrentMetaInfoCreatorEmpty = TextUtils.isEmpty(torrentMetaInfoCreator);
                // The bits ORed here record which branch each test took and live only on the local
                // copy; of them, only 0x40000 (size non-zero) is read again, in the size-row test.
                if ((dirtyFlags & 0x206L) != 0L) {
                    dirtyFlags |= torrentMetaInfoNameEmpty ? 0x20000L : 0x10000L;
                }
                if ((dirtyFlags & 0x206L) != 0L) {
                    if (torrentMetaInfoTorrentSize0) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x206L) != 0L) {
                    dirtyFlags |= torrentMetaInfoPieceSize0 ? 0x800L : 0x400L;
                }
                if ((dirtyFlags & 0x206L) != 0L) {
                    dirtyFlags |= torrentMetaInfoCreatorEmpty ? 0x8000L : 0x4000L;
                }
                // Example: name "x", createdBy null and pieceSize 262144 give name VISIBLE,
                // creator GONE and piece size VISIBLE.
                nameVisibility = torrentMetaInfoNameEmpty ? View.GONE : View.VISIBLE;
                creatorVisibility = torrentMetaInfoCreatorEmpty ? View.GONE : View.VISIBLE;
                pieceSizeVisibility = torrentMetaInfoPieceSize0 ? View.GONE : View.VISIBLE;
            } else {
                // Unused defaults, as every meta-info write below is guarded by 0x206.
                torrentMetaInfoTorrentSize = 0L;
                torrentMetaInfoPieceSize = 0L;
                torrentMetaInfoPiecesToString = null;
                creatorVisibility = 0;
                torrentMetaInfoComment = null;
                torrentMetaInfoPieces = 0;
                nameVisibility = 0;
                torrentMetaInfoName = null;
                torrentMetaInfoTorrentSize0 = false;
                pieceSizeVisibility = 0;
                torrentMetaInfoCreator = null;
            }
        } else {
            // No bit in 0x3ff is dirty, and every write below needs one, so all views stay as they
            // are.
            torrentMetaInfoTorrentSize = 0L;
            torrentMetaInfoPieceSize = 0L;
            viewModelControllerFreeSpace = 0L;
            torrentMetaInfoPiecesToString = null;
            pieceSizeVisibility = 0;
            torrentMetaInfoCreator = null;
            creatorVisibility = 0;
            torrentMetaInfoComment = null;
            torrentMetaInfoPieces = 0;
            nameVisibility = 0;
            viewModelControllerSkipHash = false;
            viewModelControllerStartSeeding = false;
            viewModelControllerName = null;
            viewModelControllerSequential = false;
            torrentMetaInfoName = null;
            torrentMetaInfoTorrentSize0 = false;
            viewModelControllerComment = null;
        }
        // The torrent size row is hidden when the size or the piece count is zero
        boolean torrentSizeHidden = (dirtyFlags & 0x40000L) != 0L && torrentMetaInfoPieces == 0;
        int torrentSizeVisibility;
        // Worked cases: totalSize 0 takes bit 0x80000, starts not hidden and is then forced
        // hidden; totalSize 1048576 with 0 pieces takes 0x40000 and is hidden at once; with 4
        // pieces it stays VISIBLE.
        if ((dirtyFlags & 0x206L) != 0L) {
            if (torrentMetaInfoTorrentSize0) {
                torrentSizeHidden = true;
            }
            if ((dirtyFlags & 0x206L) != 0L) {
                dirtyFlags |= torrentSizeHidden ? 0x2000L : 0x1000L;
            }
            torrentSizeVisibility = torrentSizeHidden ? View.GONE : View.VISIBLE;
        } else {
            torrentSizeVisibility = 0;
        }
        if ((dirtyFlags & 0x206L) != 0L) {
            TextViewBindingAdapter.setText(this.creatorText, torrentMetaInfoCreator);
            // pieceSizeText and sizeText go through ValueBindingAdapters, sizeText with a null
            // format, while the other texts are set as plain strings.
            ValueBindingAdapters.setValue(this.pieceSizeText, torrentMetaInfoPieceSize);
            TextViewBindingAdapter.setText(this.piecesText, torrentMetaInfoPiecesToString);
            TextViewBindingAdapter.setText(this.commentText, torrentMetaInfoComment);
            this.pieceSizeLayout.setVisibility(pieceSizeVisibility);
            this.sizeLayout.setVisibility(torrentSizeVisibility);
            this.creatorLayout.setVisibility(creatorVisibility);
            this.nameLayout.setVisibility(nameVisibility);
            ValueBindingAdapters.setFormattedValue(this.sizeText, torrentMetaInfoTorrentSize, null);
            TextViewBindingAdapter.setText(this.nameText, torrentMetaInfoName);
        }
        if ((dirtyFlags & 0x305L) != 0L) {
            // freeSpaceText takes the free_space string resource as its format argument.
            ValueBindingAdapters.setFormattedValue(this.freeSpaceText, viewModelControllerFreeSpace,
                    this.freeSpaceText.getResources().getString(com.video.hd.player.R.string.free_space));
        }
        if ((dirtyFlags & 0x285L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.sequentialCheckBox, viewModelControllerSequential);
        }
        // The null arguments leave no plain change listener and no before, on or after text
        // callback, so only the inverse listeners are attached.
        if ((dirtyFlags & 0x200L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.sequentialCheckBox, null, firstCheckedListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameTextListener);
            CompoundButtonBindingAdapter.setListeners(this.startCheckBox, null, secondCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.skipHashCheckBox, null, thirdCheckedListener);
        }
        if ((dirtyFlags & 0x20dL) != 0L) {
            TextViewBindingAdapter.setText(this.nameInput, viewModelControllerName);
        }
        if ((dirtyFlags & 0x215L) != 0L) {
            TextViewBindingAdapter.setText(this.savePathText, viewModelControllerComment);
        }
        if ((dirtyFlags & 0x225L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.startCheckBox, viewModelControllerStartSeeding);
        }
        if ((dirtyFlags & 0x245L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.skipHashCheckBox, viewModelControllerSkipHash);
        }
    }

    /**
     * Passes 2 as the local field count for the controller and metaInfo registrations, casts the
     * 26 mapped views in slots 1 to 26 into the base class's fields, clears the tags on the views
     * that receive values and on the root scroll view, then calls invalidateAll so the first pass
     * binds everything and attaches the listeners.
     */
    private TorrentMetaInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (TextView) bindings[14], (TextView) bindings[12], (TextView) bindings[24],
                (TextView) bindings[9], (TextView) bindings[22], (ImageButton) bindings[20], (TextView) bindings[8],
                (TextView) bindings[10], (TextView) bindings[23], (TextView) bindings[25], (TextView) bindings[26],
                (CheckBox) bindings[5], (LinearLayout) bindings[11], (TextInputLayout) bindings[18],
                (LinearLayout) bindings[6], (LinearLayout) bindings[13], (LinearLayout) bindings[15],
                (TextInputEditText) bindings[1], (TextView) bindings[17], (TextView) bindings[2],
                (TextView) bindings[19], (CheckBox) bindings[3], (TextView) bindings[7], (TextView) bindings[21],
                (CheckBox) bindings[4], (TextView) bindings[16]);
        creatorText.setTag(null);
        pieceSizeText.setTag(null);
        piecesText.setTag(null);
        freeSpaceText.setTag(null);
        commentText.setTag(null);
        sequentialCheckBox.setTag(null);
        pieceSizeLayout.setTag(null);
        sizeLayout.setTag(null);
        creatorLayout.setTag(null);
        nameLayout.setTag(null);
        scrollView = (NestedScrollView) bindings[0];
        scrollView.setTag(null);
        nameInput.setTag(null);
        savePathText.setTag(null);
        startCheckBox.setTag(null);
        sizeText.setTag(null);
        skipHashCheckBox.setTag(null);
        nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
