package org.pridevex.libretorrent.ui.filemanager;

import android.os.Environment;

import androidx.databinding.ObservableField;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The file manager's state: its config (e) and the folder it shows (d_4, a path). */
public class FileManager {

    public FileManagerConfig e;
    public final ObservableField<String> d_4 = new ObservableField<>();

    public FileManager(FileManagerConfig config) {
        this.e = config;
        File dir = config.path != null ? new File(config.path) : Environment.getExternalStorageDirectory();
        d_4.set(dir.getAbsolutePath());
    }

    public File dir() {
        return new File(d_4.get());
    }

    public void open(File dir) {
        d_4.set(dir.getAbsolutePath());
    }

    /** The folder's subfolders, then (unless choosing a folder) its files, each sorted by name. */
    public List<File> list() {
        List<File> dirs = new ArrayList<>();
        List<File> files = new ArrayList<>();
        File[] all = dir().listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                if (f.isDirectory()) {
                    dirs.add(f);
                } else if (e.e != FileManagerConfig.DIR_CHOOSER) {
                    files.add(f);
                }
            }
        }
        dirs.addAll(files);
        return dirs;
    }
}
