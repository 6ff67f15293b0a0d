package org.pridevex.libretorrent.ui.createtorrent;

import androidx.databinding.BaseObservable;

import java.io.File;

/**
 * The create-torrent form. Property ids fired: 3 comment, 13 private, 16 sequential, 19 name of
 * the chosen file or folder, 21 tracker urls, 23 start seeding, 27 web seed urls, 30 skip files.
 */
public class CreateTorrentForm extends BaseObservable {

    private String comment;
    private String fileOrDirName;
    /** The file or folder the torrent is made of, and the index of its piece size in pieces_size. */
    public File seedPath;
    public int pieceSizeIndex;
    private String trackerUrls;
    private String webSeedUrls;
    private String skipFiles;
    private boolean isPrivate;
    private boolean sequential;
    private boolean startSeeding;

    public String e() {
        return comment;
    }

    public String i() {
        return fileOrDirName;
    }

    public String k() {
        return trackerUrls;
    }

    public String l() {
        return webSeedUrls;
    }

    public String m() {
        return skipFiles;
    }

    public boolean n() {
        return isPrivate;
    }

    public boolean o() {
        return sequential;
    }

    public boolean p() {
        return startSeeding;
    }

    public void q(String comment) {
        this.comment = comment;
        notifyPropertyChanged(3);
    }

    public void setSeedPath(File seedPath) {
        this.seedPath = seedPath;
        this.fileOrDirName = seedPath.getPath();
        notifyPropertyChanged(19);
    }

    public void r(boolean isPrivate) {
        this.isPrivate = isPrivate;
        notifyPropertyChanged(13);
    }

    public void t(boolean sequential) {
        this.sequential = sequential;
        notifyPropertyChanged(16);
    }

    public void w(String trackerUrls) {
        this.trackerUrls = trackerUrls;
        notifyPropertyChanged(21);
    }

    public void x(boolean startSeeding) {
        this.startSeeding = startSeeding;
        notifyPropertyChanged(23);
    }

    public void y(String webSeedUrls) {
        this.webSeedUrls = webSeedUrls;
        notifyPropertyChanged(27);
    }

    public void z(String skipFiles) {
        this.skipFiles = skipFiles;
        notifyPropertyChanged(30);
    }
}
