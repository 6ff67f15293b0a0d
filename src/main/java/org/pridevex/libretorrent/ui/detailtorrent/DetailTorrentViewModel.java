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
 * The torrent detail screen: what the engine reports (i) and what the user may change (j), read
 * each time the engine reports its torrents' state (every second) while the screen is open.
 * {@link #handle} is posted on each read, for the pages that list files, trackers, peers, pieces.
 */
public class DetailTorrentViewModel extends ViewModel {

    public final TorrentDetails i = new TorrentDetails();
    public final EditableTorrentParams j = new EditableTorrentParams();
    public final MutableLiveData<TorrentHandle> handle = new MutableLiveData<>();
    /** Which of the torrent's pieces are done. */
    public boolean[] pieces = new boolean[0];

    private TorrentEngine engine;
    private String id;

    private final Observer<List<TorrentStatus>> refresh = new Observer<List<TorrentStatus>>() {
        @Override
        public void onChanged(List<TorrentStatus> torrents) {
            refresh();
        }
    };

    /** Follows the torrent with this id (its info-hash in hex). */
    public void a(Context context, String id) {
        if (this.id != null) {
            return;
        }
        this.engine = TorrentEngine.getInstance(context);
        this.id = id;
        j.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == 20) {
                    setSequential(j.h());
                }
            }
        });
        engine.torrents().observeForever(refresh);
    }

    void setSequential(boolean sequential) {
        TorrentHandle th = engine.handle(id);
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
            th.filePriority(index, wanted ? Priority.DEFAULT : Priority.IGNORE);
        }
    }

    void refresh() {
        TorrentHandle th = engine.handle(id);
        if (th == null) {
            return;
        }
        TorrentStatus s = th.status(TorrentHandle.QUERY_PIECES.op_or(TorrentHandle.QUERY_DISTRIBUTED_COPIES).op_or(TorrentHandle.QUERY_NAME));
        org.libtorrent4j.TorrentInfo ti = s.hasMetadata() ? th.torrentFile() : null;

        TorrentInfo info = new TorrentInfo();
        info.e = (int) (s.progress() * 100);
        info.f = s.totalWantedDone();
        info.g = s.allTimeUpload();
        info.h = ti != null ? ti.totalSize() : 0;
        info.i = s.uploadPayloadRate();
        info.j = s.downloadPayloadRate();
        info.k = s.downloadPayloadRate() > 0 ? (s.totalWanted() - s.totalWantedDone()) / s.downloadPayloadRate() : -1;
        if (ti != null) {
            FileStorage fs = ti.files();
            long[] received = th.fileProgress();
            Priority[] priorities = th.filePriorities();
            info.q = new TorrentFile[fs.numFiles()];
            for (int n = 0; n < info.q.length; n++) {
                info.q[n] = new TorrentFile(fs.filePath(n), fs.fileSize(n), received[n], priorities[n] != Priority.IGNORE);
            }
        }

        AdvancedTorrentInfo advanced = new AdvancedTorrentInfo();
        advanced.c = Math.max(s.numComplete(), s.listSeeds());
        advanced.d = s.numSeeds();
        advanced.l = s.numPeers() - s.numSeeds();
        advanced.m = Math.max(s.numIncomplete(), s.listPeers() - s.listSeeds());
        PieceIndexBitfield done = s.pieces();
        pieces = new boolean[done.size()];
        for (int n = 0; n < pieces.length; n++) {
            pieces[n] = done.getBit(n);
        }
        advanced.e = done.count();
        advanced.g = s.allTimeDownload() > 0 ? (double) s.allTimeUpload() / s.allTimeDownload() : 0;
        advanced.j = Math.max(0, s.distributedCopies());
        advanced.h = s.activeDuration() / 1000;
        advanced.i = s.seedingDuration() / 1000;

        if (i.i() == null) {
            i.setTorrent(new Torrent(id, s.addedTime()));
        }
        if (i.g() == null && ti != null) {
            i.setMetaInfo(new TorrentMetaInfo(ti));
        }
        i.setDirPath(th.savePath());
        i.setFreeSpace(new File(th.savePath()).getUsableSpace());
        i.setInfo(info);
        i.setAdvancedInfo(advanced);
        j.setName(s.name());
        if (j.h() != s.flags().op_and(TorrentFlags.SEQUENTIAL_DOWNLOAD).op_bool()) {
            j.m(!j.h());
        }
        handle.setValue(th);
    }

    @Override
    protected void onCleared() {
        if (engine != null) {
            engine.torrents().removeObserver(refresh);
        }
    }
}
