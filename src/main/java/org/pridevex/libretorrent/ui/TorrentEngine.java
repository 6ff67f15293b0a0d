package org.pridevex.libretorrent.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.libtorrent4j.AddTorrentParams;
import org.libtorrent4j.AlertListener;
import org.libtorrent4j.SessionHandle;
import org.libtorrent4j.SessionManager;
import org.libtorrent4j.SessionParams;
import org.libtorrent4j.SettingsPack;
import org.libtorrent4j.Priority;
import org.libtorrent4j.Sha1Hash;
import org.libtorrent4j.TorrentFlags;
import org.libtorrent4j.TorrentHandle;
import org.libtorrent4j.TorrentInfo;
import org.libtorrent4j.TorrentStatus;
import org.libtorrent4j.Vectors;
import org.libtorrent4j.alerts.Alert;
import org.libtorrent4j.alerts.AlertType;
import org.libtorrent4j.alerts.MetadataReceivedAlert;
import org.libtorrent4j.alerts.SaveResumeDataAlert;
import org.libtorrent4j.swig.add_torrent_params;
import org.libtorrent4j.swig.error_code;
import org.libtorrent4j.swig.int_string_map;
import org.libtorrent4j.swig.settings_pack;
import org.libtorrent4j.swig.torrent_flags_t;
import org.libtorrent4j.swig.torrent_handle;

import f.e.a.a.p.TorrentDirs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The torrent engine: one libtorrent4j session and the torrents in it. Each torrent is kept
 * in the SQLite table "torrents" (its magnet link, libtorrent's resume data once its metadata is
 * known, save folder and paused state),
 * so the session gets them back on the next start. {@link #torrents()} follows their state.
 */
public class TorrentEngine {

    static TorrentEngine instance;

    protected final Context context;
    protected final SessionManager session = new SessionManager();
    final Db db;
    private final List<String> ids = new ArrayList<>();
    private final MutableLiveData<List<TorrentStatus>> torrents = new MutableLiveData<>(new ArrayList<TorrentStatus>());
    ScheduledExecutorService updater;

    protected TorrentEngine(Context context) {
        this.context = context;
        this.db = new Db(context);
    }

    public static synchronized TorrentEngine getInstance(Context context) {
        if (instance == null) {
            instance = new TorrentEngine(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Starts the session, puts back the torrents of earlier runs and starts following their state.
     * Peers come from trackers and magnet links only: DHT, LSD, UPnP and NAT-PMP stay off.
     */
    public synchronized void start() {
        if (session.isRunning()) {
            return;
        }
        session.addListener(new AlertListener() {
            @Override
            public int[] types() {
                return new int[]{AlertType.METADATA_RECEIVED.swig(), AlertType.SAVE_RESUME_DATA.swig()};
            }

            @Override
            public void alert(Alert<?> alert) {
                if (alert instanceof MetadataReceivedAlert) {
                    ((MetadataReceivedAlert) alert).handle().saveResumeData(TorrentHandle.SAVE_INFO_DICT);
                } else {
                    SaveResumeDataAlert a = (SaveResumeDataAlert) alert;
                    db.setResumeData(id(a.handle()), Vectors.byte_vector2bytes(add_torrent_params.write_resume_data_buf(a.params().swig())));
                }
            }
        });
        SettingsPack settings = new SettingsPack()
                .listenInterfaces(System.getProperty("libretorrent.listen", "0.0.0.0:0"))
                .enableDht(false)
                .setBoolean(settings_pack.bool_types.enable_lsd.swigValue(), false)
                .setBoolean(settings_pack.bool_types.enable_upnp.swigValue(), false)
                .setBoolean(settings_pack.bool_types.enable_natpmp.swigValue(), false);
        session.start(new SessionParams(settings));
        Cursor cur = db.getReadableDatabase().rawQuery("select id, source, resume, path, paused from torrents order by added", null);
        while (cur.moveToNext()) {
            try {
                AddTorrentParams p = cur.isNull(2) ? AddTorrentParams.parseMagnetUri(cur.getString(1))
                        : new AddTorrentParams(add_torrent_params.read_resume_data(Vectors.bytes2byte_vector(cur.getBlob(2)), new error_code()));
                add(p, new File(cur.getString(3)), cur.getInt(4) != 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cur.close();
        updater = Executors.newSingleThreadScheduledExecutor();
        updater.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                update();
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    public SessionManager session() {
        return session;
    }

    /** Every torrent in the session, in the order they were added; refreshed every second. */
    public LiveData<List<TorrentStatus>> torrents() {
        return torrents;
    }

    /** The folder torrents are saved in unless another is chosen. */
    public File saveDir() {
        return TorrentDirs.downloadDir(context);
    }

    /**
     * Adds a magnet link, an http(s) URL of a .torrent file, or a .torrent file (path, file: or
     * content: URI) to the session, started. Fetches the URL, so not on the main thread.
     * Returns the torrent's id (its info-hash in hex).
     */
    public String addLink(String link, File dir) throws Exception {
        if (link.startsWith("magnet:")) {
            return addTorrent(link, null, dir, false);
        }
        return addTorrent(null, read(context, link), dir, false);
    }

    /** The bytes at an http(s) URL, a file path or a content/file URI. */
    public static byte[] read(Context context, String link) throws IOException {
        InputStream in;
        if (link.startsWith("http://") || link.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(link).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalArgumentException(link + ": HTTP " + conn.getResponseCode());
            }
            in = conn.getInputStream();
        } else {
            in = context.getContentResolver().openInputStream(link.startsWith("/") ? Uri.fromFile(new File(link)) : Uri.parse(link));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Adds a torrent given by its magnet link or by the bytes of its .torrent file. A torrent
     * already in the session or data that isn't a torrent is refused with an exception.
     */
    public synchronized String addTorrent(String magnet, byte[] torrent, File dir, boolean paused) {
        AddTorrentParams p = params(magnet, torrent);
        String id = (torrent != null ? p.torrentInfo().infoHash() : p.infoHash()).getBest().toHex();
        if (ids.contains(id)) {
            throw new IllegalStateException("This torrent is already added");
        }
        add(p, dir, paused);
        return store(id, magnet, torrent != null ? p : null, dir, paused);
    }

    /** Keeps an added torrent for the next start (with resume data once its metadata is known) and updates the list. */
    private String store(String id, String magnet, AddTorrentParams resume, File dir, boolean paused) {
        ContentValues v = new ContentValues();
        v.put("id", id);
        v.put("source", magnet);
        if (resume != null) {
            v.put("resume", Vectors.byte_vector2bytes(add_torrent_params.write_resume_data_buf(resume.swig())));
        }
        v.put("path", dir.getAbsolutePath());
        v.put("paused", paused ? 1 : 0);
        v.put("added", System.currentTimeMillis());
        db.getWritableDatabase().insertOrThrow("torrents", null, v);
        update();
        return id;
    }

    public void pause(String id) {
        TorrentHandle th = handle(id);
        if (th != null) {
            th.pause();
            if (th.status().hasMetadata()) {
                th.saveResumeData(TorrentHandle.SAVE_INFO_DICT);
            }
            db.setPaused(id, true);
            update();
        }
    }

    public void resume(String id) {
        TorrentHandle th = handle(id);
        if (th != null) {
            th.resume();
            db.setPaused(id, false);
            update();
        }
    }

    /** Takes the torrent out of the session, and its downloaded files too if withFiles. */
    public synchronized void remove(String id, boolean withFiles) {
        TorrentHandle th = handle(id);
        if (th != null) {
            if (withFiles) {
                session.remove(th, SessionHandle.DELETE_FILES);
            } else {
                session.remove(th);
            }
        }
        ids.remove(id);
        db.getWritableDatabase().delete("torrents", "id = ?", new String[]{id});
        update();
    }

    public TorrentHandle handle(String id) {
        TorrentHandle th = session.find(new Sha1Hash(id));
        return th != null && th.isValid() ? th : null;
    }

    public static String id(TorrentStatus s) {
        return s.infoHash().getBest().toHex();
    }

    public static boolean isPaused(TorrentStatus s) {
        return s.flags().op_and(TorrentFlags.PAUSED).op_bool();
    }

    static String id(TorrentHandle th) {
        return th.infoHash().getBest().toHex();
    }

    private static AddTorrentParams params(String magnet, byte[] torrent) {
        if (torrent != null) {
            AddTorrentParams p = new AddTorrentParams();
            p.torrentInfo(new TorrentInfo(torrent));
            return p;
        }
        return AddTorrentParams.parseMagnetUri(magnet);
    }

    private void add(AddTorrentParams p, File dir, boolean paused) {
        dir.mkdirs();
        p.savePath(dir.getAbsolutePath());
        // Not auto-managed: the user's pause and resume are what start and stop it.
        torrent_flags_t flags = p.flags().op_and(TorrentFlags.AUTO_MANAGED.inv()).op_and(TorrentFlags.PAUSED.inv());
        p.flags(paused ? flags.op_or(TorrentFlags.PAUSED) : flags);
        error_code ec = new error_code();
        torrent_handle th = session.swig().add_torrent(p.swig(), ec);
        if (ec.value() != 0) {
            throw new IllegalArgumentException(ec.message());
        }
        ids.add(id(new TorrentHandle(th)));
    }

    private synchronized void update() {
        List<TorrentStatus> list = new ArrayList<>();
        for (String id : ids) {
            TorrentHandle th = handle(id);
            if (th != null) {
                list.add(th.status(TorrentHandle.QUERY_NAME));
            }
        }
        torrents.postValue(list);
    }

    static class Db extends SQLiteOpenHelper {

        Db(Context context) {
            super(context, "torrents.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table torrents (id text primary key, source text, resume blob, path text not null, paused integer not null, added integer not null)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        void setPaused(String id, boolean paused) {
            ContentValues v = new ContentValues();
            v.put("paused", paused ? 1 : 0);
            getWritableDatabase().update("torrents", v, "id = ?", new String[]{id});
        }

        void setResumeData(String id, byte[] resume) {
            ContentValues v = new ContentValues();
            v.put("resume", resume);
            getWritableDatabase().update("torrents", v, "id = ?", new String[]{id});
        }
    }

    /**
     * Adds the bytes of a .torrent file (with the peers and trackers of the magnet it was fetched
     * by, if any) with the add screen's choices: its name, the files' priorities, sequential
     * download and skip hash check. A torrent already in the session or data that isn't a torrent
     * is refused with an exception. After a restart the files keep their places under the name,
     * but the torrent shows its own name again.
     */
    public synchronized String addTorrent(String magnet, byte[] torrent, String name, File dir, boolean paused,
                                          Priority[] priorities, boolean sequential, boolean skipHash) {
        TorrentInfo ti = new TorrentInfo(torrent);
        ti.files().name(name);
        String id = ti.infoHash().getBest().toHex();
        if (ids.contains(id)) {
            throw new IllegalStateException("This torrent is already added");
        }
        AddTorrentParams p = new AddTorrentParams();
        if (magnet != null) {
            AddTorrentParams m = AddTorrentParams.parseMagnetUri(magnet);
            p.peers(m.peers());
            p.trackers(m.trackers());
        }
        p.torrentInfo(ti);
        // The files' paths under the new name, so that the resume data keeps them across restarts.
        int_string_map paths = new int_string_map();
        for (int n = 0; n < ti.numFiles(); n++) {
            paths.put(n, ti.files().filePath(n));
        }
        p.swig().set_renamed_files(paths);
        p.filePriorities(priorities);
        torrent_flags_t flags = p.flags();
        if (sequential) {
            flags = flags.op_or(TorrentFlags.SEQUENTIAL_DOWNLOAD);
        }
        p.flags(skipHash ? flags.op_or(TorrentFlags.SEED_MODE) : flags);
        add(p, dir, paused);
        return store(id, magnet, p, dir, paused);
    }
}
