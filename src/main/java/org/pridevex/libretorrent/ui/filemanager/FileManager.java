package org.pridevex.libretorrent.ui.filemanager;

import android.os.Environment;

import androidx.databinding.ObservableField;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The file manager's state: its config and the folder it shows (a path). */
public class FileManager {

    public FileManagerConfig config;
    public final ObservableField<String> currentDir = new ObservableField<>();

    public FileManager(FileManagerConfig config) {
        this.config = config;
        File dir = config.path != null ? new File(config.path) : Environment.getExternalStorageDirectory();
        currentDir.set(dir.getAbsolutePath());
    }

    public File dir() {
        return new File(currentDir.get());
    }

    public void open(File dir) {
        currentDir.set(dir.getAbsolutePath());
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
                } else if (config.type != FileManagerConfig.DIR_CHOOSER) {
                    files.add(f);
                }
            }
        }
        dirs.addAll(files);
        return dirs;
    }
}
