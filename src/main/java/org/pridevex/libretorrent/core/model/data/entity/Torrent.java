package org.pridevex.libretorrent.core.model.data.entity;

/** A stored torrent: its id (info hash) and the date it was added, ms since the epoch. */
public class Torrent {

    public String a;
    public long d;

    public Torrent(String id, long dateAdded) {
        this.a = id;
        this.d = dateAdded;
    }
}
