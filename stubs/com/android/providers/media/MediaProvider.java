// Stand-in for the device's media provider (authority "media"): lists the video files under the folder named by the system property "media.root".
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * Answers every query, whatever its URI, from one in-memory video table that is emptied and
 * refilled by a folder scan, while the platform provider serves a separate table for each URI from
 * its own database.
 */
public class MediaProvider extends ContentProvider {

    public static final String ROOT_PROPERTY = "media.root";

    private static final String[] VIDEO_TYPES = {
            "mp4", "video/mp4", "m4v", "video/mp4", "3gp", "video/3gpp", "mov", "video/quicktime",
            "mkv", "video/x-matroska", "webm", "video/webm", "avi", "video/x-msvideo", "ts", "video/mp2t"};

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, width INTEGER, height INTEGER, mime_type TEXT,"
                + " duration INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
        return true;
    }

    /** Each query rescans the folder, so added or deleted files show at once. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        db.delete("video", null, null);
        String root = System.getProperty(ROOT_PROPERTY);
        if (root != null) scan(new File(root));
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f);
                continue;
            }
            String mime = mimeType(f.getName());
            if (mime == null) continue;
            ContentValues v = new ContentValues();
            File parent = f.getParentFile();
            v.put("_data", f.getAbsolutePath());
            v.put("_display_name", f.getName());
            v.put("_size", f.length());
            v.put("date_modified", f.lastModified() / 1000);
            v.put("datetaken", f.lastModified());
            v.put("mime_type", mime);
            v.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
            v.put("bucket_display_name", parent.getName());
            // Only MP4-style box layouts yield duration, width and height here, so rows for mkv,
            // webm, avi or ts files lack them; the platform provider reads these from each file's
            // metadata whatever the container.
            readMp4Header(f, v);
            db.insert("video", null, v);
        }
    }

    private static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (int i = 0; i < VIDEO_TYPES.length; i += 2) {
            if (VIDEO_TYPES[i].equals(ext)) return VIDEO_TYPES[i + 1];
        }
        return null;
    }

    /** Duration from the "mvhd" box and size from the first "tkhd" box with a picture, when the file is MP4-like. */
    private static void readMp4Header(File f, ContentValues v) {
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            readBoxes(in, 0, in.length(), v);
        } catch (Exception ignored) {
        }
    }

    private static void readBoxes(RandomAccessFile in, long start, long end, ContentValues v) throws Exception {
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xFFFFFFFFL;
            byte[] type = new byte[4];
            in.readFully(type);
            String name = new String(type, "ISO-8859-1");
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) return;
            if (name.equals("moov") || name.equals("trak")) {
                readBoxes(in, pos + header, pos + size, v);
            } else if (name.equals("mvhd")) {
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                if (timescale > 0) v.put("duration", duration * 1000 / timescale);
            } else if (name.equals("tkhd") && !v.containsKey("width")) {
                in.seek(pos + size - 8);
                int width = in.readInt() >>> 16;
                int height = in.readInt() >>> 16;
                if (width > 0 && height > 0) {
                    v.put("width", width);
                    v.put("height", height);
                }
            }
            pos += size;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes change nothing here: insert gives null, and delete and update report 0 rows, where
     * the platform provider changes its table.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
