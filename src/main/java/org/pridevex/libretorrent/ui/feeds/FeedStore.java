package org.pridevex.libretorrent.ui.feeds;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.video.hd.player.R;

import org.libtorrent4j.TorrentFlags;
import org.libtorrent4j.TorrentHandle;
import org.pridevex.libretorrent.ui.TorrentEngine;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The feed channels and their items, kept in SQLite ("feeds.db"), and their refresh: each channel's
 * feed is fetched over HTTP and parsed, its new items stored, and with auto start they go into the
 * engine with the channel's folder and choices. {@link #channels} follows the stored channels.
 */
public class FeedStore extends SQLiteOpenHelper {

    static FeedStore instance;

    final Context context;
    public final MutableLiveData<List<FeedChannel>> channels;
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    FeedStore(Context context) {
        super(context, "feeds.db", null, 1);
        this.context = context;
        channels = new MutableLiveData<>(loadChannels());
    }

    public static synchronized FeedStore get(Context context) {
        if (instance == null) {
            instance = new FeedStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table channels (id integer primary key autoincrement, name text, url text not null, path text,"
                + " auto_start integer not null, sequential integer not null, private integer not null, last_update integer not null, error text)");
        db.execSQL("create table items (channel integer not null, title text, link text not null, pub_date integer not null,"
                + " unique (channel, link))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    List<FeedChannel> loadChannels() {
        List<FeedChannel> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("select id, name, url, path, auto_start, sequential, private, last_update, error from channels order by id", null);
        while (c.moveToNext()) {
            FeedChannel ch = new FeedChannel();
            ch.id = c.getLong(0);
            ch.name = c.getString(1);
            ch.url = c.getString(2);
            ch.path = c.getString(3);
            ch.autoStart = c.getInt(4) != 0;
            ch.sequential = c.getInt(5) != 0;
            ch.isPrivate = c.getInt(6) != 0;
            ch.lastUpdate = c.getLong(7);
            ch.error = c.getString(8);
            list.add(ch);
        }
        c.close();
        return list;
    }

    public FeedChannel channel(long id) {
        for (FeedChannel ch : loadChannels()) {
            if (ch.id == id) {
                return ch;
            }
        }
        return null;
    }

    /** Adds the channel (id 0) or stores its edited fields; returns its id. */
    public long save(FeedChannel ch) {
        ContentValues v = new ContentValues();
        v.put("name", ch.name);
        v.put("url", ch.url);
        v.put("path", ch.path);
        v.put("auto_start", ch.autoStart ? 1 : 0);
        v.put("sequential", ch.sequential ? 1 : 0);
        v.put("private", ch.isPrivate ? 1 : 0);
        if (ch.id == 0) {
            v.put("last_update", 0);
            ch.id = getWritableDatabase().insertOrThrow("channels", null, v);
        } else {
            getWritableDatabase().update("channels", v, "id = ?", new String[]{String.valueOf(ch.id)});
        }
        channels.postValue(loadChannels());
        return ch.id;
    }

    /** The channel's items, newest first. */
    public List<FeedItem> items(long channel) {
        List<FeedItem> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("select title, link, pub_date from items where channel = ? order by pub_date desc",
                new String[]{String.valueOf(channel)});
        while (c.moveToNext()) {
            FeedItem item = new FeedItem();
            item.title = c.getString(0);
            item.link = c.getString(1);
            item.pubDate = c.getLong(2);
            list.add(item);
        }
        c.close();
        return list;
    }

    /** Refreshes the channel (every channel if id is 0) off the main thread; then done runs on the main thread. */
    public void refresh(final long id, final Runnable done) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (FeedChannel ch : loadChannels()) {
                    if (id == 0 || ch.id == id) {
                        refresh(ch);
                    }
                }
                channels.postValue(loadChannels());
                if (done != null) {
                    new Handler(Looper.getMainLooper()).post(done);
                }
            }
        });
    }

    void refresh(FeedChannel ch) {
        ContentValues v = new ContentValues();
        String error = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(ch.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            List<FeedItem> items = new ArrayList<>();
            String title;
            try (InputStream in = conn.getInputStream()) {
                title = FeedParser.parse(in, items);
            }
            if (TextUtils.isEmpty(ch.name) && title != null) {
                v.put("name", title);
            }
            v.put("last_update", System.currentTimeMillis());
            for (FeedItem item : items) {
                ContentValues iv = new ContentValues();
                iv.put("channel", ch.id);
                iv.put("title", item.title);
                iv.put("link", item.link);
                iv.put("pub_date", item.pubDate);
                if (getWritableDatabase().insertWithOnConflict("items", null, iv, SQLiteDatabase.CONFLICT_IGNORE) != -1 && ch.autoStart) {
                    try {
                        start(ch, item.link);
                    } catch (Exception e) {
                        error = context.getString(R.string.feed_error_add, item.title, e.getMessage());
                    }
                }
            }
        } catch (XmlPullParserException e) {
            error = context.getString(R.string.feed_error_not_rss);
        } catch (Exception e) {
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        v.put("error", error);
        getWritableDatabase().update("channels", v, "id = ?", new String[]{String.valueOf(ch.id)});
    }

    /** Adds the link to the engine in the channel's folder; private keeps peers to the link's own (no DHT, LSD, PEX). */
    private void start(FeedChannel ch, String link) throws Exception {
        TorrentEngine engine = TorrentEngine.getInstance(context);
        TorrentHandle th = engine.handle(engine.addLink(link, TextUtils.isEmpty(ch.path) ? engine.saveDir() : new File(ch.path)));
        if (ch.sequential) {
            th.setFlags(TorrentFlags.SEQUENTIAL_DOWNLOAD);
        }
        if (ch.isPrivate) {
            th.setFlags(TorrentFlags.DISABLE_DHT.op_or(TorrentFlags.DISABLE_LSD).op_or(TorrentFlags.DISABLE_PEX));
        }
    }
}
