/*
 * Holds the fields of the create-torrent form for data binding. Each setter stores its value and
 * fires notifyPropertyChanged with the numeric id listed in the class comment, so the bound layout
 * refreshes. seedPath and pieceSizeIndex are public fields; code that writes them directly fires
 * no notification.
 */
package org.pridevex.libretorrent.ui.createtorrent;

import androidx.databinding.BaseObservable;

import java.io.File;

/**
 * The create-torrent form. Property ids fired: 3 comment, 13 private, 16 sequential, 19 name of
 * the chosen file or folder, 21 tracker urls, 23 start seeding, 27 web seed urls, 30 skip files.
 */
public class CreateTorrentForm extends BaseObservable {

    private String comment;
    /**
     * There is no setter for this field: it changes only through setSeedPath.
     */
    private String fileOrDirName;
    /** The file or folder the torrent is made of, and the index of its piece size in pieces_size. */
    public File seedPath;
    /**
     * A spinner index with no notification. The dialog sets the spinner itself and writes the
     * index back when the selection changes.
     */
    public int pieceSizeIndex;
    private String trackerUrls;
    private String webSeedUrls;
    private String skipFiles;
    private boolean isPrivate;
    private boolean sequential;
    private boolean startSeeding;

    public String getComment() {
        return comment;
    }

    public String getFileOrDirName() {
        return fileOrDirName;
    }

    public String getTrackerUrls() {
        return trackerUrls;
    }

    public String getWebSeedUrls() {
        return webSeedUrls;
    }

    public String getSkipFiles() {
        return skipFiles;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isSequential() {
        return sequential;
    }

    public boolean isStartSeeding() {
        return startSeeding;
    }

    public void setComment(String comment) {
        this.comment = comment;
        notifyPropertyChanged(3);
    }

    /**
     * Stores the path and shows its full path string as the name, not just the last part, so only
     * id 19 fires. A null argument throws on getPath.
     */
    public void setSeedPath(File seedPath) {
        this.seedPath = seedPath;
        this.fileOrDirName = seedPath.getPath();
        notifyPropertyChanged(19);
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
        notifyPropertyChanged(13);
    }

    public void setSequential(boolean sequential) {
        this.sequential = sequential;
        notifyPropertyChanged(16);
    }

    public void setTrackerUrls(String trackerUrls) {
        this.trackerUrls = trackerUrls;
        notifyPropertyChanged(21);
    }

    public void setStartSeeding(boolean startSeeding) {
        this.startSeeding = startSeeding;
        notifyPropertyChanged(23);
    }

    public void setWebSeedUrls(String webSeedUrls) {
        this.webSeedUrls = webSeedUrls;
        notifyPropertyChanged(27);
    }

    public void setSkipFiles(String skipFiles) {
        this.skipFiles = skipFiles;
        notifyPropertyChanged(30);
    }
}
