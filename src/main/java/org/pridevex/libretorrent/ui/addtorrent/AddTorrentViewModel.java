package org.pridevex.libretorrent.ui.addtorrent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.libtorrent4j.Priority;
import org.libtorrent4j.TorrentInfo;
import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;
import org.pridevex.libretorrent.ui.TorrentEngine;

import java.io.File;
import java.util.Arrays;

/**
 * The add-torrent screen: the user's choices (controller) and the torrent's metadata
 * (metaInfo), fetched from a magnet link, a URL or a file.
 */
public class AddTorrentViewModel extends ViewModel {

    /** Seconds a magnet link may take to bring its metadata. */
    static final int FETCH_TIMEOUT = 60;

    public final AddTorrentController controller = new AddTorrentController();
    public final ObservableField<TorrentMetaInfo> metaInfo = new ObservableField<>();
    /** True while the metadata is being fetched. */
    public final MutableLiveData<Boolean> fetching = new MutableLiveData<>(false);
    /** Why fetching the metadata failed. */
    public final MutableLiveData<Exception> error = new MutableLiveData<>();

    String magnet;
    byte[] torrent;
    TorrentInfo info;
    boolean[] selected;
    private boolean started;

    /** Fetches the metadata of link (magnet, http(s) URL, file path, file: or content: URI) off the main thread. */
    public void load(Context context, final String link) {
        if (started) {
            return;
        }
        started = true;
        magnet = link.startsWith("magnet:") ? link : null;
        fetching.setValue(true);
        setDownloadDir(TorrentEngine.getInstance(context).saveDir());
        final Context app = context.getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                byte[] data = null;
                Exception failure = null;
                try {
                    data = magnet != null ? fetchMagnet(app, link) : TorrentEngine.read(app, link);
                } catch (Exception e) {
                    failure = e;
                }
                final byte[] result = data;
                final Exception fetchError = failure;
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        if (fetchError != null) {
                            throw fetchError;
                        }
                        setTorrent(result);
                    } catch (Exception e) {
                        error.setValue(e);
                    }
                    fetching.setValue(false);
                });
            }
        }.start();
    }

    private static byte[] fetchMagnet(Context context, String link) {
        byte[] data = TorrentEngine.getInstance(context).session().fetchMagnet(link, FETCH_TIMEOUT, false);
        if (data == null) {
            throw new IllegalStateException("No metadata for " + link + " within " + FETCH_TIMEOUT + " s");
        }
        return data;
    }

    /** Takes the bytes of a .torrent file; bad metadata throws. */
    private void setTorrent(byte[] data) {
        TorrentInfo ti = new TorrentInfo(data);
        boolean[] sel = new boolean[ti.numFiles()];
        Arrays.fill(sel, true);
        torrent = data;
        info = ti;
        selected = sel;
        controller.setName(ti.name());
        metaInfo.set(new TorrentMetaInfo(ti));
    }

    public void setDownloadDir(File dir) {
        controller.setDownloadDir(dir.getAbsolutePath());
        controller.setFreeSpace(dir.getUsableSpace());
    }

    /**
     * Puts the torrent into the engine with the chosen name, folder, files and choices. A torrent
     * already in the session throws. Returns its id.
     */
    public String add(Context context) {
        String name = controller.getName();
        Priority[] priorities = new Priority[selected.length];
        for (int n = 0; n < selected.length; n++) {
            priorities[n] = selected[n] ? Priority.DEFAULT : Priority.IGNORE;
        }
        return TorrentEngine.getInstance(context).addTorrent(magnet, torrent, TextUtils.isEmpty(name) ? info.name() : name.trim(),
                new File(controller.getDownloadDir()), !controller.isStartAfterAdding(), priorities,
                controller.isSequentialDownload(), controller.isSkipHash());
    }
}
