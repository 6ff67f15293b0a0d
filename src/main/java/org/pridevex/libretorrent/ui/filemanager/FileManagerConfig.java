package org.pridevex.libretorrent.ui.filemanager;

/** How the file manager is opened; e is its type (1 and 2 show the choose button, 2 also the file name field). */
public class FileManagerConfig {

    public int e;

    public FileManagerConfig(int type) {
        this.e = type;
    }
}
