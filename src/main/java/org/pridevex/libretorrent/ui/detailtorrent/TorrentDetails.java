/*
 * Holds the latest values that DetailTorrentViewModel.refresh() pushes for one torrent. Each
 * setter stores its value and fires only its own property id, so bound views redraw just that
 * part. The fields stay null or 0 until the first refresh fills them.
 */
package org.pridevex.libretorrent.ui.detailtorrent;

import androidx.databinding.BaseObservable;

import org.pridevex.libretorrent.core.model.data.AdvancedTorrentInfo;
import org.pridevex.libretorrent.core.model.data.TorrentInfo;
import org.pridevex.libretorrent.core.model.data.entity.Torrent;
import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;

/**
 * What the engine reports about one torrent. Property ids fired: 1 advanced info, 5 save folder,
 * 10 metainfo, 24 free space, 25 torrent, 26 info.
 */
public class TorrentDetails extends BaseObservable {

    private AdvancedTorrentInfo advancedInfo;
    private String dirPath;
    private TorrentMetaInfo metaInfo;
    private long freeSpace;
    private Torrent torrent;
    private TorrentInfo info;

    public AdvancedTorrentInfo getAdvancedInfo() {
        return advancedInfo;
    }

    public String getDirPath() {
        return dirPath;
    }

    /**
     * null until the first refresh after the torrent's metadata is known; the view model sets it
     * only once.
     */
    public TorrentMetaInfo getMetaInfo() {
        return metaInfo;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    /**
     * null before the first refresh. The view model checks for null here so that it creates the
     * entry only once.
     */
    public Torrent getTorrent() {
        return torrent;
    }

    public TorrentInfo getInfo() {
        return info;
    }

    public void setAdvancedInfo(AdvancedTorrentInfo advancedInfo) {
        this.advancedInfo = advancedInfo;
        notifyPropertyChanged(1);
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
        notifyPropertyChanged(5);
    }

    public void setMetaInfo(TorrentMetaInfo metaInfo) {
        this.metaInfo = metaInfo;
        notifyPropertyChanged(10);
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
        notifyPropertyChanged(24);
    }

    public void setTorrent(Torrent torrent) {
        this.torrent = torrent;
        notifyPropertyChanged(25);
    }

    /**
     * Replaced by a new object on every refresh, so bound views always get a fresh instance.
     */
    public void setInfo(TorrentInfo info) {
        this.info = info;
        notifyPropertyChanged(26);
    }
}
