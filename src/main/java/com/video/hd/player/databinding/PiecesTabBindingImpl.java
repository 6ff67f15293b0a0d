/*
 * Binds the pieces tab to the detail view model. setDetail, or a change on the model's details
 * object, marks dirty bits and asks for a rebind. executeBindings then reads the details' advanced
 * info and meta info to choose whether the progress bar or the pieces layout is visible, and to
 * format the pieces count text. The details object is observed as local field 0 and re-registered
 * on every pass, so its property changes return through onFieldChange. The scroll view's bottom
 * padding is set only on a full invalidation.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.video.hd.player.R;

import org.pridevex.libretorrent.core.model.data.AdvancedTorrentInfo;
import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;
import org.pridevex.libretorrent.ui.detailtorrent.pages.pieces.PiecesView;

public class PiecesTabBindingImpl extends PiecesTabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 6 are found by id. Slots 0 to 3 are located by mapBindings through the views'
     * tags, which the constructor then clears with setTag(null).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pieces_count1, 4);
        sViewsWithIds.put(R.id.piece_map1, 5);
        sViewsWithIds.put(R.id.piece_map, 6);
    }
    private final LinearLayout mboundView3;
    /**
     * Dirty bits are 0x1 for details changed with field id 0, 0x2 for a new view model, 0x4 for
     * field id 1, 0x8 for field id 10 and 0x10 for full invalidation. The initial -1 is replaced
     * by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PiecesTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PiecesTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ContentLoadingProgressBar) bindings[2]
            , (PiecesView) bindings[6]
            , (TextView) bindings[5]
            , (NestedScrollView) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.progressBar.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.scrollView.setTag(null);
        this.piecesCountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, leaving only 0x10 pending. That bit lies inside every mask
            // in executeBindings, so all views are refreshed, the scroll padding included.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTorrentInfoChanged((org.pridevex.libretorrent.ui.detailtorrent.TorrentDetails) object, fieldId);
        }
        return false;
    }
    /**
     * Reached for local field 0 through onFieldChange, which ignores any other local field. It
     * maps the reported property id to its dirty bit and returns true, which makes the binding
     * schedule a rebind; any other id returns false.
     */
    private boolean onTorrentInfoChanged(org.pridevex.libretorrent.ui.detailtorrent.TorrentDetails torrentInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDetail(org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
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
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change arriving during this pass
            // therefore sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel detail = mDetail;
        AdvancedTorrentInfo advancedInfo = null;
        String piecesText = null;
        int progressVisibility = 0;
        int piecesVisibility;
        // Any of the five bits means the details may differ, so the whole chain is re-read. A null
        // model or null details leave every count at 0.
        if ((dirtyFlags & 0x1fL) != 0) {
            org.pridevex.libretorrent.ui.detailtorrent.TorrentDetails torrentInfo;
            if (detail != null) {
                torrentInfo = detail.details;
            } else {
                torrentInfo = null;
            }
            // Re-registering on each pass moves the listener to whatever details object the model
            // now holds and drops the old one; with null, nothing is observed.
            updateRegistration(0, torrentInfo);
            TorrentMetaInfo metaInfo;
            if (torrentInfo != null) {
                advancedInfo = torrentInfo.getAdvancedInfo();
                metaInfo = torrentInfo.getMetaInfo();
            } else {
                metaInfo = null;
            }
            int downloadedPieces = advancedInfo != null ? advancedInfo.downloadedPieces : 0;
            int pieceLength;
            int numPieces;
            if (metaInfo != null) {
                pieceLength = metaInfo.pieceLength;
                numPieces = metaInfo.pieces;
            } else {
                numPieces = 0;
                pieceLength = 0;
            }
            // 0x1b is every bit except 0x4, so a field id 1 change only refreshes the text. For
            // dirty 0x4, 0x4 & 0x1b is 0 and visibility stays as it was.
            long visibilityFlags = dirtyFlags & 0x1bL;
            if (visibilityFlags != 0) {
                // the progress bar is shown until the piece count is known
                boolean noPieces = numPieces == 0;
                if (visibilityFlags != 0) {
                    if (noPieces) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }
                // With no meta info or 0 pieces, the progress bar is VISIBLE and the pieces layout
                // GONE. With, say, 120 pieces it is the other way round.
                progressVisibility = noPieces ? View.VISIBLE : View.GONE;
                piecesVisibility = noPieces ? View.GONE : View.VISIBLE;
            } else {
                piecesVisibility = 0;
            }
            piecesText = f.e.a.a.p.DisplayFormat.pieces(getRoot().getContext(), downloadedPieces, numPieces, pieceLength);
        } else {
            piecesVisibility = 0;
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            this.progressBar.setVisibility(progressVisibility);
            this.mboundView3.setVisibility(piecesVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Bottom padding is the sum of the fab_size and fab_margin dimensions, applied only
            // when bit 0x10 is set.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.scrollView, this.scrollView.getResources().getDimension(R.dimen.fab_size) + this.scrollView.getResources().getDimension(R.dimen.fab_margin));
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.piecesCountText, piecesText);
        }
    }
}
