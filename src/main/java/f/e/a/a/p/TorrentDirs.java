package f.e.a.a.p;

import android.content.Context;

import java.io.File;

/**
 * Start-up helper of the torrent part: makes the folders the engine keeps its data and downloads in.
 */
public class TorrentDirs {

    public static File dataDir(Context context) {
        return new File(context.getFilesDir(), "torrents");
    }

    public static File downloadDir(Context context) {
        File external = context.getExternalFilesDir(null);
        return new File(external != null ? external : context.getFilesDir(), "Download");
    }

    public static void makeDirs(Context context) {
        dataDir(context).mkdirs();
        downloadDir(context).mkdirs();
    }
}
