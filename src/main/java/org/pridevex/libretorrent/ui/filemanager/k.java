package org.pridevex.libretorrent.ui.filemanager;

import androidx.databinding.i;

/** The file manager's state: its config (e) and the current file name (d_4). */
public class k {

    public FileManagerConfig e;
    public final i<String> d_4 = new i<>();

    public k(FileManagerConfig config) {
        this.e = config;
    }
}
