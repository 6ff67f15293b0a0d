package org.pridevex.libretorrent.ui.addtorrent;

import androidx.databinding.BaseObservable;

/**
 * The user's choices for a torrent being added. The bindings read some values under two names;
 * each pair is one value. Property ids fired: 5 download dir, 9 sequential, 11 name, 20 private /
 * start seeding, 22 start after adding / skip hash check, 24 free space.
 */
public class AddTorrentController extends BaseObservable {

    private String name;
    private String downloadDir;
    private long freeSpace;
    private boolean sequential;
    private boolean privateTorrent;
    private boolean startAfterAdding = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(11);
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getComment() {
        return downloadDir;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
        notifyPropertyChanged(5);
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
        notifyPropertyChanged(24);
    }

    public boolean isSequentialDownload() {
        return sequential;
    }

    public boolean isSequential() {
        return sequential;
    }

    public void setSequentialDownload(boolean sequential) {
        this.sequential = sequential;
        notifyPropertyChanged(9);
    }

    public void setSequential(boolean sequential) {
        setSequentialDownload(sequential);
    }

    public boolean isPrivateTorrent() {
        return privateTorrent;
    }

    public boolean isStartSeeding() {
        return privateTorrent;
    }

    public void setPrivateTorrent(boolean privateTorrent) {
        this.privateTorrent = privateTorrent;
        notifyPropertyChanged(20);
    }

    public void setStartSeeding(boolean startSeeding) {
        setPrivateTorrent(startSeeding);
    }

    public boolean isStartAfterAdding() {
        return startAfterAdding;
    }

    public boolean isSkipHash() {
        return startAfterAdding;
    }

    public void setStartAfterAdding(boolean startAfterAdding) {
        this.startAfterAdding = startAfterAdding;
        notifyPropertyChanged(22);
    }

    public void setSkipHashCheck(boolean skipHash) {
        setStartAfterAdding(skipHash);
    }
}
