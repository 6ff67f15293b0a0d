package org.pridevex.libretorrent.core.model.data;

/** A snapshot of a running torrent, as the detail screen shows it. */
public class TorrentInfo {

    /** Progress, percent. */
    public int progress;
    /** Bytes received, bytes uploaded, total size (bytes). */
    public long received, uploaded, totalSize;
    /** Upload and download speed, bytes per second. */
    public long uploadSpeed, downloadSpeed;
    /** Time left, seconds (negative when unknown). */
    public long timeLeft;
    /** The torrent's files. */
    public TorrentFile[] files = new TorrentFile[0];
}
