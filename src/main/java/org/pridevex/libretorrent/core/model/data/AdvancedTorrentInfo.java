package org.pridevex.libretorrent.core.model.data;

/** Swarm and piece counters of a running torrent. */
public class AdvancedTorrentInfo {

    /** Seeds: total and connected. Leechers: connected and total. */
    public int totalSeeds, connectedSeeds, connectedLeechers, totalLeechers;
    /** Pieces downloaded. */
    public int downloadedPieces;
    /** Share ratio and availability. */
    public double shareRatio, availability;
    /** Active time and seeding time, seconds. */
    public long activeTime, seedingTime;
}
