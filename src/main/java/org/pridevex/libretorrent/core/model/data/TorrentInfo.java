package org.pridevex.libretorrent.core.model.data;

/** A snapshot of a running torrent, as the detail screen shows it. */
public class TorrentInfo {

    /** Progress, percent. */
    public int e;
    /** Bytes received, bytes uploaded, total size (bytes). */
    public long f, g, h;
    /** Upload and download speed, bytes per second. */
    public long i, j;
    /** Time left, seconds (negative when unknown). */
    public long k;
    /** The torrent's files. */
    public TorrentFile[] q = new TorrentFile[0];
}
