package org.pridevex.libretorrent.core.model.data;

/** One file of a torrent: its path in the torrent, size and bytes received, and whether it is wanted. */
public class TorrentFile {

    public final String name;
    public final long size, received;
    public final boolean wanted;

    public TorrentFile(String name, long size, long received, boolean wanted) {
        this.name = name;
        this.size = size;
        this.received = received;
        this.wanted = wanted;
    }
}
