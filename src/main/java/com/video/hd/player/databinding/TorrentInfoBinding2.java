/*
 * Binds a scrollable torrent details panel to the detail view model. It reads the view model's
 * params (name and sequential flag) and its details (save path, size, file count, free space,
 * hash, dates, creator and comment). The params are registered as local field 0 and the details as
 * 1, and their property changes each set one dirty bit; setViewModel sets 0x4 and invalidateAll
 * sets 0x400. executeBindings snapshots the bits, re-reads only the values whose mask is hit, then
 * writes the views in groups under the same masks, while an inverse listener attached on a full
 * rebind writes the checkbox state back into the params.
 */
package com.video.hd.player.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.video.hd.player.R;

import media.torrent.ui.common.binding.BindingAdapterUtils;

import org.pridevex.libretorrent.core.model.data.TorrentInfo;
import org.pridevex.libretorrent.core.model.data.entity.Torrent;
import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;

public class TorrentInfoBinding2 extends TorrentInfoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the id-only views are listed, in slots 15 to 27; slots 1 to 14 hold bound views that
     * mapBindings finds by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.name1, 15);
        sViewsWithIds.put(R.id.edit_name_button, 16);
        sViewsWithIds.put(R.id.save_path1, 17);
        sViewsWithIds.put(R.id.folder_chooser_button, 18);
        sViewsWithIds.put(R.id.layout_torrent_size_and_count, 19);
        sViewsWithIds.put(R.id.size1, 20);
        sViewsWithIds.put(R.id.file_count1, 21);
        sViewsWithIds.put(R.id.hash_sum1, 22);
        sViewsWithIds.put(R.id.layout_torrent_added, 23);
        sViewsWithIds.put(R.id.date_added1, 24);
        sViewsWithIds.put(R.id.create_date1, 25);
        sViewsWithIds.put(R.id.header_comment, 26);
        sViewsWithIds.put(R.id.header_torrent_created_in_program, 27);
    }

    /**
     * Slot 0, the scroll container, receives the bottom padding on a full rebind.
     */
    private final androidx.core.widget.NestedScrollView rootView;
    /**
     * Writes the checkbox state back to the info field. It is built in the constructor before
     * invalidateAll, so the first full bind can attach it.
     */
    private final InverseBindingListener sequentialCheckBoxandroidCheckedAttrChanged;
    /**
     * Bits: 0x1 params replaced or changed as a whole, 0x2 details replaced or changed as a whole,
     * 0x4 view model set, 0x8 params field 11, 0x10 params field 20, 0x20 details field 5, 0x40
     * details field 26, 0x80 details field 24, 0x100 details field 25, 0x200 details field 10,
     * 0x400 full rebind. The initial -1 means everything until invalidateAll sets 0x400.
     */
    private long dirtyFlags = -1;
    /**
     * Asks mapBindings for 28 slots: 0 is the root, 1 to 14 are the tagged views and 15 to 27 are
     * the ids above.
     */
    public TorrentInfoBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Each bit selects one view group in executeBindings: 0x20 the save path, 0x40 size and file
     * count, 0x80 free space, 0x100 hash and date added, 0x200 creation date, creator and comment,
     * while 0x2 refreshes all of them; a hit returns true so a rebind is scheduled.
     */
    private boolean onChangeTorrentDetails(org.pridevex.libretorrent.ui.detailtorrent.TorrentDetails TorrentDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * On the params side, 0x8 (field 11) refreshes only the name, 0x10 (field 20) only the
     * checkbox, and 0x1 both; unknown ids return false and schedule nothing.
     */
    private boolean onChangeInfoField(org.pridevex.libretorrent.ui.detailtorrent.EditableTorrentParams InfoField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x4, which every group mask includes, so a new view model refreshes every value and
     * re-registers both observables.
     */
    @Override
    public void setViewModel(org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Assigning 0x400 loses no earlier bit, since 0x400 is part of every mask in executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing in one lock keeps a bit raised by an observer mid-pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // One read of the view model keeps both lookups below on the same object.
        org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel viewModel = this.viewModel;
        // Defaults used when a source is absent: null texts, zero sizes and dates, an unchecked
        // box and visibility 0, which is View.VISIBLE.
        java.lang.String torrentHash = null;
        java.lang.String fileCount = null;
        int createDateLayoutVisibility = 0;
        long freeSpace = 0L;
        boolean viewModelInfoSequential = false;
        java.lang.String savePath = null;
        int createdByLayoutVisibility = 0;
        long totalSize = 0L;
        java.lang.String createdBy = null;
        long createDate = 0L;
        java.lang.String comment = null;
        int commentLayoutVisibility = 0;
        java.lang.String name = null;
        long dateAdded = 0L;

        // 0x7ff is the union of all eleven bits, so any pending change enters this block.
        if ((dirtyFlags & 0x7ffL) != 0) {

                    // 0x41d = 0x400|0x10|0x8|0x4|0x1: any bit that can change the name or the
                    // sequential flag re-reads and re-registers the params.
                    if ((dirtyFlags & 0x41dL) != 0) {
                            org.pridevex.libretorrent.ui.detailtorrent.EditableTorrentParams infoField = null;
                            if (viewModel != null) {
                                infoField = viewModel.params;
                            }
                            // Registers the params as local field 0, replacing the previous
                            // object; a null one leaves nothing observed there.
                            updateRegistration(0, infoField);

                            // 0x40d leaves out 0x10, so a sequential-only change (field 20) skips
                            // the name; likewise, 0x415 below leaves out 0x8.
                            if ((dirtyFlags & 0x40dL) != 0 && infoField != null) {
                                name = infoField.getName();
                            }
                            if ((dirtyFlags & 0x415L) != 0 && infoField != null) {
                                viewModelInfoSequential = infoField.isSequential();
                            }
                    }
                    // 0x7e6 is the union of 0x2, 0x4, 0x20 through 0x200 and 0x400, the bits of
                    // every details-backed view.
                    if ((dirtyFlags & 0x7e6L) != 0) {
                            org.pridevex.libretorrent.ui.detailtorrent.TorrentDetails details = null;
                            if (viewModel != null) {
                                details = viewModel.details;
                            }
                            // Registered as local field 1, matching the case in onFieldChange.
                            updateRegistration(1, details);

                            if ((dirtyFlags & 0x426L) != 0 && details != null) {
                                savePath = details.getDirPath();
                            }
                            if ((dirtyFlags & 0x446L) != 0) {
                                    TorrentInfo torrentInfo = null;
                                    if (details != null) {
                                        torrentInfo = details.getInfo();
                                    }
                                    org.pridevex.libretorrent.core.model.data.TorrentFile[] torrentInfoFiles = null;
                                    if (torrentInfo != null) {
                                        totalSize = torrentInfo.totalSize;
                                        torrentInfoFiles = torrentInfo.files;
                                    }
                                    // A null info or files array counts as zero: null details give
                                    // "0", and a torrent with 4 files gives "4".
                                    fileCount = Integer.toString(torrentInfoFiles != null ? torrentInfoFiles.length : 0);
                            }
                            if ((dirtyFlags & 0x486L) != 0 && details != null) {
                                freeSpace = details.getFreeSpace();
                            }
                            // Hash and date added come from the torrent entity; if it is null they
                            // stay null and 0.
                            if ((dirtyFlags & 0x506L) != 0) {
                                    Torrent torrent = null;
                                    if (details != null) {
                                        torrent = details.getTorrent();
                                    }
                                    if (torrent != null) {
                                        torrentHash = torrent.id;
                                        dateAdded = torrent.dateAdded;
                                    }
                            }
                            if ((dirtyFlags & 0x606L) != 0) {
                                    TorrentMetaInfo metaInfo = null;
                                    if (details != null) {
                                        metaInfo = details.getMetaInfo();
                                    }
                                    if (metaInfo != null) {
                                        createDate = metaInfo.creationDate;
                                        createdBy = metaInfo.createdBy;
                                        comment = metaInfo.comment;
                                    }
                                    // A creation date of 0 counts as missing, so the date section
                                    // hides just as when the meta info is null.
                                    boolean noDate = createDate == 0L;
                                    // A null or zero-length creator or comment counts as missing.
                                    boolean noCreatedBy = TextUtils.isEmpty(createdBy);
                                    boolean noComment = TextUtils.isEmpty(comment);
                                    dirtyFlags |= noDate ? 0x4000L : 0x2000L;
                                    dirtyFlags |= noCreatedBy ? 0x1000L : 0x800L;
                                    dirtyFlags |= noComment ? 0x10000L : 0x8000L;
                                    // layouts without a value are hidden
                                    createDateLayoutVisibility = noDate ? View.GONE : View.VISIBLE;
                                    createdByLayoutVisibility = noCreatedBy ? View.GONE : View.VISIBLE;
                                    commentLayoutVisibility = noComment ? View.GONE : View.VISIBLE;
                            }
                    }
        }

            if ((dirtyFlags & 0x606L) != 0) {
                // Comment, dates, creator and section visibility are written together because one
                // meta info read feeds them all.
                TextViewBindingAdapter.setText(this.commentText, comment);
                BindingAdapterUtils.formatDate(this.createDateText, createDate);
                this.createDateLayout.setVisibility(createDateLayoutVisibility);
                this.commentLayout.setVisibility(commentLayoutVisibility);
                this.createdByLayout.setVisibility(createdByLayoutVisibility);
                TextViewBindingAdapter.setText(this.createdByText, createdBy);
            }
            if ((dirtyFlags & 0x506L) != 0) {
                // The date added goes to the shared date formatter as a raw long, together with
                // the hash.
                BindingAdapterUtils.formatDate(this.dateAddedText, dateAdded);
                TextViewBindingAdapter.setText(this.hashSumText, torrentHash);
            }
            if ((dirtyFlags & 0x446L) != 0) {
                TextViewBindingAdapter.setText(this.fileCountText, fileCount);
                // Total size is formatted with no label, unlike free space below.
                BindingAdapterUtils.formatFileSize(this.totalSizeText, totalSize, null);
            }
            if ((dirtyFlags & 0x486L) != 0) {
                // Free space is formatted with the free_space string resource passed as its label.
                BindingAdapterUtils.formatFileSize(this.freeSpaceText, freeSpace, this.freeSpaceText.getResources().getString(R.string.free_space));
            }
            // 0x400 is only set by a full rebind
            if ((dirtyFlags & 0x400L) != 0) {
                    // Padding equals fab_size plus fab_margin in pixels (for example, 112 and 32
                    // give 144), so the last rows scroll past that space.
                    ViewBindingAdapter.setPaddingBottom(this.rootView, this.rootView.getResources().getDimension(R.dimen.fab_size) + this.rootView.getResources().getDimension(R.dimen.fab_margin));
                    // Attaches the inverse listener with no plain change listener; this happens
                    // only on a full rebind, so later passes leave it in place.
                    CompoundButtonBindingAdapter.setListeners(this.sequentialCheckBox, null, this.sequentialCheckBoxandroidCheckedAttrChanged);
            }
            // The name reaches the view only when 0x40d is hit; a details change alone leaves it
            // untouched.
            if ((dirtyFlags & 0x40dL) != 0) {
                TextViewBindingAdapter.setText(this.nameText, name);
            }
            if ((dirtyFlags & 0x426L) != 0) {
                TextViewBindingAdapter.setText(this.savePathText, savePath);
            }
        // Sets the box from the params; with no params it is unchecked, because the default stays
        // false.
        if ((dirtyFlags & 0x415L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.sequentialCheckBox, viewModelInfoSequential);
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
    /**
     * localFieldId picks the observable: 0 is the params and 1 is the details, matching the
     * registrations in executeBindings; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfoField((org.pridevex.libretorrent.ui.detailtorrent.EditableTorrentParams) object, fieldId);
            case 1 :
                return onChangeTorrentDetails((org.pridevex.libretorrent.ui.detailtorrent.TorrentDetails) object, fieldId);
        }
        return false;
    }

    /**
     * Order matters: views are passed to the base, tags are cleared, the root is set, the listener
     * is built, and only then is invalidateAll called.
     */
    private TorrentInfoBinding2(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Two local fields: the info field as 0 and the details as 1. The slots are positional;
        // for example, slot 10 becomes createDateText and slot 25 createDateLabel.
        super(bindingComponent, root0, 2
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the binding tags that mapBindings used to find the bound views, so they carry no
        // stale tag.
        this.commentText.setTag(null);
        this.createDateText.setTag(null);
        this.dateAddedText.setTag(null);
        this.fileCountText.setTag(null);
        this.freeSpaceText.setTag(null);
        this.hashSumText.setTag(null);
        this.createDateLayout.setTag(null);
        this.commentLayout.setTag(null);
        this.createdByLayout.setTag(null);
        // The root is slot 0, stored here because the base class keeps no field for it.
        this.rootView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootView.setTag(null);
        this.nameText.setTag(null);
        this.savePathText.setTag(null);
        this.sequentialCheckBox.setTag(null);
        this.totalSizeText.setTag(null);
        this.createdByText.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root0);
        sequentialCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the checked state first, then writes it only when both the view model and
                // its params exist; otherwise the change is not stored anywhere.
                boolean sequentialCheckBoxJavaLangBooleanSequentialCheckBoxIsChecked = sequentialCheckBox.isChecked();
                org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel argViewModel = viewModel;
                boolean viewModeljavaLangObjectNull = false;
                if ((argViewModel) != (null)) {
                    viewModeljavaLangObjectNull = true;
                }
                    org.pridevex.libretorrent.ui.detailtorrent.EditableTorrentParams viewModelInfoField = null;
                    if (viewModeljavaLangObjectNull) {
                        viewModelInfoField = argViewModel.params;

                        boolean infoFieldJavaLangObjectNull = false;
                        if ((viewModelInfoField) != (null)) {
                            infoFieldJavaLangObjectNull = true;
                        }
                        if (infoFieldJavaLangObjectNull) {
                            viewModelInfoField.setSequential(sequentialCheckBoxJavaLangBooleanSequentialCheckBoxIsChecked);
                        }
                    }
            }
        };
        // Schedules the first full bind with 0x400 set.
        invalidateAll();
    }

}
