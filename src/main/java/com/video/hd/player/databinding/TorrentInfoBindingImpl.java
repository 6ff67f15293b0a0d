/*
 * Fills the torrent details screen's text views from the details object held by a
 * DetailTorrentViewModel: speeds, progress, ETA, uploaded size, seed and peer counts, active and
 * seeding times, ratios and pieces. setDetail stores the view model and sets bit 0x2. The details
 * object is registered as local field 0 in executeBindings, and its property changes reach
 * onViewModelChanged, which maps each field id to its own bit. executeBindings takes and clears
 * the bits under the lock, computes only the groups whose mask matches, then applies them, leaving
 * the formatting to DisplayFormat and TimeSpanFormat.
 */
package com.video.hd.player.databinding;

import android.view.View;

import org.pridevex.libretorrent.core.model.data.AdvancedTorrentInfo;
import org.pridevex.libretorrent.core.model.data.TorrentInfo;
import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;

public class TorrentInfoBindingImpl extends TorrentInfoBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        android.util.SparseIntArray views = new android.util.SparseIntArray();
        views.put(com.video.hd.player.R.id.speed1, 12);
        views.put(com.video.hd.player.R.id.seeds1, 13);
        views.put(com.video.hd.player.R.id.leechers1, 14);
        views.put(com.video.hd.player.R.id.downloading1, 15);
        views.put(com.video.hd.player.R.id.ETA1, 16);
        views.put(com.video.hd.player.R.id.uploaded1, 17);
        views.put(com.video.hd.player.R.id.share_ratio1, 18);
        views.put(com.video.hd.player.R.id.active_time1, 19);
        views.put(com.video.hd.player.R.id.seeding_time1, 20);
        views.put(com.video.hd.player.R.id.pieces1, 21);
        views.put(com.video.hd.player.R.id.availability1, 22);
        sViewsWithIds = views;
    }
    private final androidx.core.widget.NestedScrollView scrollView;

    public TorrentInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 23 slots: 0 to 11 hold views tagged in the layout, and 12 to 22 hold the ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private TorrentInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the TorrentDetails object, which is watched as field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            );
        this.etaView.setTag(null);
        this.activeTimeView.setTag(null);
        this.availabilityView.setTag(null);
        this.downloadedView.setTag(null);
        this.leechersView.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.piecesView.setTag(null);
        this.seedingTimeView.setTag(null);
        this.seedsView.setTag(null);
        this.shareRatioView.setTag(null);
        this.speedView.setTag(null);
        this.uploadedView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask that executeBindings tests (0x3f, 0x27, 0x2b, 0x20
                // and 0x3b), so the pass after this fills every view.
                mDirtyFlags = 0x20L;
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
    public void setDetail(org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel Detail) {
        // A null view model is allowed. executeBindings then treats the details as null, every
        // value stays at its default, and nothing is registered.
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is registered only with the TorrentDetails object in
                // executeBindings.
                return onViewModelChanged((org.pridevex.libretorrent.ui.detailtorrent.TorrentDetails) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(org.pridevex.libretorrent.ui.detailtorrent.TorrentDetails ViewModel, int fieldId) {
        // Each field id has its own bit: 0 (all properties) sets 0x1, 26 sets 0x4, 1 sets 0x8 and
        // 10 sets 0x10. Any other id returns false and schedules no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 26: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 1: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 10: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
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
            // Copying and clearing under the lock keeps a change that arrives mid-pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentViewModel Detail = this.mDetail;
        java.lang.String etaText = null;
        java.lang.String downloadedText = null;
        java.lang.String speedText = null;
        long torrentUploaded = 0;
        java.lang.String activeTimeText = null;
        double availability = 0;
        java.lang.String leechersText = null;
        java.lang.String seedingTimeText = null;
        java.lang.String seedsText = null;
        double shareRatio = 0;
        java.lang.String piecesText = null;

        // 0x3f is every bit, so any pending change re-reads the details and re-registers them.
        if ((dirtyFlags & 0x3fL) != 0) {
            org.pridevex.libretorrent.ui.detailtorrent.TorrentDetails torrentViewModel = null;
            if (Detail != null) {
                torrentViewModel = Detail.details;
            }
            // The listener moves to the current details object, or is dropped when Detail or its
            // details are null.
            updateRegistration(0, torrentViewModel);

            // 0x27 is field 26, the whole details object, setDetail and full invalidation. A
            // change to field 1 or field 10 alone therefore leaves speed, progress, ETA and
            // uploaded untouched.
            if ((dirtyFlags & 0x27L) != 0) {
                TorrentInfo torrentInfo = null;
                if (torrentViewModel != null) {
                    torrentInfo = torrentViewModel.getInfo();
                }
                long torrentReceived = 0;
                int torrentProgress = 0;
                long torrentUploadSpeed = 0;
                long torrentDownloadSpeed = 0;
                long torrentTotalSize = 0;
                long torrentEta = 0;
                // Missing info leaves every value at 0, so the views show whatever the formatters
                // produce for zeros.
                if (torrentInfo != null) {
                    torrentReceived = torrentInfo.received;
                    torrentProgress = torrentInfo.progress;
                    torrentUploadSpeed = torrentInfo.uploadSpeed;
                    torrentDownloadSpeed = torrentInfo.downloadSpeed;
                    torrentTotalSize = torrentInfo.totalSize;
                    torrentUploaded = torrentInfo.uploaded;
                    torrentEta = torrentInfo.timeLeft;
                }
                // The root's context is passed so the formatters can reach string resources.
                speedText = f.e.a.a.p.DisplayFormat.speeds(getRoot().getContext(), torrentDownloadSpeed, torrentUploadSpeed);
                downloadedText = f.e.a.a.p.DisplayFormat.progress(getRoot().getContext(), torrentReceived, torrentTotalSize, torrentProgress);
                etaText = f.e.a.a.p.DisplayFormat.eta(getRoot().getContext(), torrentEta);
            }
            // 0x3b takes in fields 1 and 10 but not field 26, so a change to field 26 alone skips
            // both the advanced and the pieces texts.
            if ((dirtyFlags & 0x3bL) != 0) {
                AdvancedTorrentInfo advancedInfo = null;
                TorrentMetaInfo metaInfo = null;
                if (torrentViewModel != null) {
                    advancedInfo = torrentViewModel.getAdvancedInfo();
                    metaInfo = torrentViewModel.getMetaInfo();
                }
                // 0x2b leaves out 0x10, so a change to field 10 alone refreshes only piecesText
                // below.
                if ((dirtyFlags & 0x2bL) != 0) {
                    int leechersTotal = 0;
                    int seedsTotal = 0;
                    long activeTime = 0;
                    int leechersConnected = 0;
                    int seedsConnected = 0;
                    long seedingTime = 0;
                    if (advancedInfo != null) {
                        leechersTotal = advancedInfo.totalLeechers;
                        seedsTotal = advancedInfo.totalSeeds;
                        activeTime = advancedInfo.activeTime;
                        availability = advancedInfo.availability;
                        leechersConnected = advancedInfo.connectedLeechers;
                        shareRatio = advancedInfo.shareRatio;
                        seedsConnected = advancedInfo.connectedSeeds;
                        seedingTime = advancedInfo.seedingTime;
                    }
                    activeTimeText = f.e.a.a.p.TimeSpanFormat.format(getRoot().getContext(), activeTime);
                    // leechersView gets the peer counts and seedsView the seed counts, both
                    // through one template. For example, 3 connected of 40 gives the template
                    // filled with 3 and 40.
                    leechersText = this.leechersView.getResources()
                            .getString(com.video.hd.player.R.string.torrent_peers_template, leechersConnected, leechersTotal);
                    seedsText = this.seedsView.getResources()
                            .getString(com.video.hd.player.R.string.torrent_peers_template, seedsConnected, seedsTotal);
                    seedingTimeText = f.e.a.a.p.TimeSpanFormat.format(getRoot().getContext(), seedingTime);
                }
                // piecesText is computed under 0x3b, so it also follows field 10. Missing info
                // gives 0 pieces of length 0.
                int downloadedPieces = (advancedInfo != null) ? advancedInfo.downloadedPieces : 0;
                int pieceLength = 0;
                int totalPieces = 0;
                if (metaInfo != null) {
                    pieceLength = metaInfo.pieceLength;
                    totalPieces = metaInfo.pieces;
                }
                piecesText = f.e.a.a.p.DisplayFormat.pieces(getRoot().getContext(), downloadedPieces, totalPieces, pieceLength);
            }
        }

        // torrentUploaded is computed and applied under the same 0x27 mask, so its default of 0 is
        // written only when info is missing.
        if ((dirtyFlags & 0x27L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etaView, etaText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadedView, downloadedText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speedView, speedText);
            f.e.a.a.p.DisplayFormat.showSize(this.uploadedView, torrentUploaded, null);
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activeTimeView, activeTimeText);
            // availability and shareRatio are doubles copied from the advanced info, and both stay
            // 0 when that info is missing.
            f.e.a.a.p.DisplayFormat.showRatio(this.availabilityView, availability, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leechersView, leechersText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seedingTimeView, seedingTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seedsView, seedsText);
            f.e.a.a.p.DisplayFormat.showRatio(this.shareRatioView, shareRatio, 0);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Bottom padding of fab_size plus fab_margin is applied only under the
            // full-invalidation bit, so it is set once per invalidateAll.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.scrollView, this.scrollView.getResources().getDimension(com.video.hd.player.R.dimen.fab_size)+this.scrollView.getResources().getDimension(com.video.hd.player.R.dimen.fab_margin));
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            // Applied under 0x3b, the same mask that computed piecesText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.piecesView, piecesText);
        }
    }
    // pending-change bits; all set until the first binding pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
