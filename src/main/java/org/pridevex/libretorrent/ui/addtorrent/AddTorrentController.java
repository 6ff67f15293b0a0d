/*
 * Holds the add screen's choices, which the bound views edit and AddTorrentViewModel reads when
 * adding. Each setter stores its value and fires the matching property ids. startAfterAdding
 * starts as true, so a torrent starts unless that is unchecked.
 */
package org.pridevex.libretorrent.ui.addtorrent;

import androidx.databinding.BaseObservable;

/**
 * The user's choices for a torrent being added. Property ids fired: 5 download dir, 9 sequential,
 * 11 name, 20 private or start after adding, 22 start after adding or skip hash check, 24 free
 * space.
 */
public class AddTorrentController extends BaseObservable {

    private String name;
    private String downloadDir;
    private long freeSpace;
    private boolean sequential;
    private boolean privateTorrent;
    private boolean startAfterAdding = true;
    private boolean skipHash;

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

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
        notifyPropertyChanged(5);
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    /**
     * Set together with the folder by AddTorrentViewModel.setDownloadDir, in bytes from
     * File.getUsableSpace.
     */
    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
        notifyPropertyChanged(24);
    }

    public boolean isSequentialDownload() {
        return sequential;
    }

    public void setSequentialDownload(boolean sequential) {
        this.sequential = sequential;
        notifyPropertyChanged(9);
    }

    public boolean isPrivateTorrent() {
        return privateTorrent;
    }

    public void setPrivateTorrent(boolean privateTorrent) {
        this.privateTorrent = privateTorrent;
        notifyPropertyChanged(20);
    }

    public boolean isStartAfterAdding() {
        return startAfterAdding;
    }

    /**
     * Fires both 20 and 22 because each id is shared with another property. Views bound to the
     * private or skip-hash choices refresh as well.
     */
    public void setStartAfterAdding(boolean startAfterAdding) {
        this.startAfterAdding = startAfterAdding;
        notifyPropertyChanged(20);
        notifyPropertyChanged(22);
    }

    public boolean isSkipHash() {
        return skipHash;
    }

    public void setSkipHashCheck(boolean skipHash) {
        this.skipHash = skipHash;
        notifyPropertyChanged(22);
    }
}
