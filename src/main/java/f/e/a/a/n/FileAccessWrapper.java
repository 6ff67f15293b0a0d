package f.e.a.a.n;

import android.content.Context;

import org.libtorrent4j.swig.posix_wrapper;

/**
 * The file-access adapter that AppController hands to libtorrent. Paths are plain file paths
 * here, so every call goes to the native POSIX implementation of the base class.
 */
public class FileAccessWrapper extends posix_wrapper {

    public FileAccessWrapper(Context context) {
    }
}
