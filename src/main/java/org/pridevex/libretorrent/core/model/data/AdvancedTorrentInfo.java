package org.pridevex.libretorrent.core.model.data;

/** Swarm and piece counters of a running torrent. */
public class AdvancedTorrentInfo {

    /** Seeds: total (c) and connected (d). Leechers: connected (l) and total (m). */
    public int c, d, l, m;
    /** Pieces downloaded. */
    public int e;
    /** Share ratio (g) and availability (j). */
    public double g, j;
    /** Active time and seeding time, seconds. */
    public long h, i;
}
