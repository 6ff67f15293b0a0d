package org.pridevex.libretorrent.core.model.data.entity;

/** A stored torrent: its id (info hash) and the date it was added, ms since the epoch. */
public class Torrent {

    public String id;
    public long dateAdded;

    public Torrent(String id, long dateAdded) {
        this.id = id;
        this.dateAdded = dateAdded;
    }
}
