package org.pridevex.libretorrent.ui.filemanager;

import java.io.Serializable;

/**
 * How the file manager is opened: type (FILE_CHOOSER, DIR_CHOOSER, or SAVE_FILE, which
 * also shows the file name field), path the folder it starts in, fileName the name it proposes.
 */
public class FileManagerConfig implements Serializable {

    public static final int FILE_CHOOSER = 0;
    public static final int DIR_CHOOSER = 1;
    public static final int SAVE_FILE = 2;

    public int type;
    public String path;
    public String fileName;

    public FileManagerConfig(int type) {
        this.type = type;
    }
}
