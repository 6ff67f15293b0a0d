/*
 * Keeps one torrent's detail screen in step with the engine. follow() attaches an observer to the
 * engine's torrents LiveData, so each report of torrent states calls refresh(). refresh() reads
 * the torrent's handle, builds fresh info objects from its status, fills the pieces array, pushes
 * everything into details and params, then posts the handle for the list pages. The user's
 * sequential-download choice goes the other way: params fires property 20, and setSequential()
 * writes it to the engine's flag. onCleared() detaches the observer.
 */
package org.pridevex.libretorrent.ui.detailtorrent;

import android.content.Context;

import androidx.databinding.Observable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import org.libtorrent4j.FileStorage;
import org.libtorrent4j.PieceIndexBitfield;
import org.libtorrent4j.Priority;
import org.libtorrent4j.TorrentFlags;
import org.libtorrent4j.TorrentHandle;
import org.libtorrent4j.TorrentStatus;
import org.pridevex.libretorrent.core.model.data.AdvancedTorrentInfo;
import org.pridevex.libretorrent.core.model.data.TorrentInfo;
import org.pridevex.libretorrent.core.model.data.TorrentFile;
import org.pridevex.libretorrent.core.model.data.entity.Torrent;
import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;
import org.pridevex.libretorrent.ui.TorrentEngine;

import java.io.File;
import java.util.List;

/**
 * The torrent detail screen: what the engine reports (details) and what the user may change (params), read
 * each time the engine reports its torrents' state (every second) while the screen is open.
 * {@link #handle} is posted on each read, for the pages that list files, trackers, peers, pieces.
 */
public class DetailTorrentViewModel extends ViewModel {

    public final TorrentDetails details = new TorrentDetails();
    public final EditableTorrentParams params = new EditableTorrentParams();
    public final MutableLiveData<TorrentHandle> handle = new MutableLiveData<>();
    /** Which of the torrent's pieces are done. */
    public boolean[] pieces = new boolean[0];

    private TorrentEngine engine;
    private String id;

    /**
     * One observer instance is kept so that onCleared() can remove the same object that follow()
     * registered.
     */
    private final Observer<List<TorrentStatus>> refresh = new Observer<List<TorrentStatus>>() {
        @Override
        public void onChanged(List<TorrentStatus> torrents) {
            refresh();
        }
    };

    /** Follows the torrent with this id (its info-hash in hex). */
    public void follow(Context context, String id) {
        // Only the first call takes effect, so the observer and the callback are attached once,
        // even if the screen calls follow() again. A later call with another id is ignored as
        // well.
        if (this.id != null) {
            return;
        }
        this.engine = TorrentEngine.getInstance(context);
        this.id = id;
        params.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 20 is the id EditableTorrentParams fires for sequential download. Name changes
                // (11) need no engine call.
                if (propertyId == 20) {
                    setSequential(params.isSequential());
                }
            }
        });
        // observeForever has no lifecycle owner, so the observer stays registered until
        // onCleared() removes it. LiveData calls it on the main thread, which handle.setValue in
        // refresh() requires.
        engine.torrents().observeForever(refresh);
    }

    void setSequential(boolean sequential) {
        TorrentHandle th = engine.handle(id);
        // The flag is written only when it differs from the requested value. When refresh() copies
        // the engine's flag into params, the callback lands here with equal values and does
        // nothing.
        if (th != null && th.flags().op_and(TorrentFlags.SEQUENTIAL_DOWNLOAD).op_bool() != sequential) {
            if (sequential) {
                th.setFlags(TorrentFlags.SEQUENTIAL_DOWNLOAD);
            } else {
                th.unsetFlags(TorrentFlags.SEQUENTIAL_DOWNLOAD);
            }
        }
    }

    /** Downloads the file at this index, or skips it. */
    public void setFileWanted(int index, boolean wanted) {
        TorrentHandle th = engine.handle(id);
        if (th != null) {
            // index is the file's position in the torrent's file storage, the same order refresh()
            // lists files in. IGNORE skips the file and DEFAULT downloads it.
            th.filePriority(index, wanted ? Priority.DEFAULT : Priority.IGNORE);
        }
    }

    void refresh() {
        TorrentHandle th = engine.handle(id);
        if (th == null) {
            return;
        }
        // The query flags ask libtorrent to fill the piece bitfield, the distributed copies and
        // the name. s.pieces(), s.distributedCopies() and s.name() below depend on them.
        TorrentStatus s = th.status(TorrentHandle.QUERY_PIECES.op_or(TorrentHandle.QUERY_DISTRIBUTED_COPIES).op_or(TorrentHandle.QUERY_NAME));
        // Before metadata arrives (for example while a magnet link resolves) there is no torrent
        // file. totalSize then stays 0 and info.files is not set.
        org.libtorrent4j.TorrentInfo ti = s.hasMetadata() ? th.torrentFile() : null;

        TorrentInfo info = new TorrentInfo();
        // Progress comes as a fraction and is truncated to a whole percent, so 0.999 gives 99.
        info.progress = (int) (s.progress() * 100);
        info.received = s.totalWantedDone();
        info.uploaded = s.allTimeUpload();
        info.totalSize = ti != null ? ti.totalSize() : 0;
        info.uploadSpeed = s.uploadPayloadRate();
        info.downloadSpeed = s.downloadPayloadRate();
        // Seconds left is the remaining wanted bytes divided by bytes per second, using integer
        // division. For example, 50,000,000 bytes left at 1,000,000 B/s gives 50. With no download
        // rate the value is -1, which also avoids dividing by zero.
        info.timeLeft = s.downloadPayloadRate() > 0 ? (s.totalWanted() - s.totalWantedDone()) / s.downloadPayloadRate() : -1;
        if (ti != null) {
            FileStorage fs = ti.files();
            long[] received = th.fileProgress();
            Priority[] priorities = th.filePriorities();
            info.files = new TorrentFile[fs.numFiles()];
            for (int n = 0; n < info.files.length; n++) {
                // fileProgress() and filePriorities() are indexed like the file storage. A file
                // counts as wanted unless its priority is IGNORE.
                info.files[n] = new TorrentFile(fs.filePath(n), fs.fileSize(n), received[n], priorities[n] != Priority.IGNORE);
            }
        }

        AdvancedTorrentInfo advanced = new AdvancedTorrentInfo();
        // The larger of the tracker's count of complete copies and the seeds in the engine's peer
        // list.
        advanced.totalSeeds = Math.max(s.numComplete(), s.listSeeds());
        advanced.connectedSeeds = s.numSeeds();
        // numPeers() counts seeds too, so leechers are the connected peers minus the connected
        // seeds.
        advanced.connectedLeechers = s.numPeers() - s.numSeeds();
        // Example: 30 known peers of which 10 are seeds gives 20, unless the tracker reports more
        // incomplete copies.
        advanced.totalLeechers = Math.max(s.numIncomplete(), s.listPeers() - s.listSeeds());
        PieceIndexBitfield done = s.pieces();
        // A new array is made on each refresh rather than changed in place, so adapters and
        // PiecesView holding the old one see a stable copy.
        pieces = new boolean[done.size()];
        for (int n = 0; n < pieces.length; n++) {
            pieces[n] = done.getBit(n);
        }
        advanced.downloadedPieces = done.count();
        // Upload divided by download, for example 300 MB up over 200 MB down gives 1.5. It is 0
        // while nothing has been downloaded.
        advanced.shareRatio = s.allTimeDownload() > 0 ? (double) s.allTimeUpload() / s.allTimeDownload() : 0;
        // Clamped so that a negative copies value shows as 0.
        advanced.availability = Math.max(0, s.distributedCopies());
        advanced.activeTime = s.activeDuration() / 1000;
        advanced.seedingTime = s.seedingDuration() / 1000;

        // The Torrent entry is set on the first refresh only. The metainfo is set on the first
        // refresh that has metadata. Later refreshes keep both.
        if (details.getTorrent() == null) {
            details.setTorrent(new Torrent(id, s.addedTime()));
        }
        if (details.getMetaInfo() == null && ti != null) {
            details.setMetaInfo(new TorrentMetaInfo(ti));
        }
        details.setDirPath(th.savePath());
        // The usable space, in bytes, of the volume holding the save folder. File.getUsableSpace()
        // returns 0 if the path names no partition.
        details.setFreeSpace(new File(th.savePath()).getUsableSpace());
        details.setInfo(info);
        details.setAdvancedInfo(advanced);
        params.setName(s.name());
        // Params are flipped only on a real change, so property 20 does not fire every second.
        if (params.isSequential() != s.flags().op_and(TorrentFlags.SEQUENTIAL_DOWNLOAD).op_bool()) {
            params.setSequential(!params.isSequential());
        }
        // Posted on every refresh, even when the handle is the same, so the file, tracker, peer
        // and piece pages re-read it.
        handle.setValue(th);
    }

    @Override
    protected void onCleared() {
        // engine is null when follow() was never called, so there is no observer to remove.
        if (engine != null) {
            engine.torrents().removeObserver(refresh);
        }
    }
}
