package org.pridevex.libretorrent.core.model.data.metainfo;

/**
 * A torrent's metadata. The bindings read several values under more than one name; the
 * constructor fills every name of a value with that value.
 */
public class TorrentMetaInfo {

    public String name;
    public String hash;
    public String comment, c;
    public String createdBy, creator, d;
    /** Creation date, ms since the epoch. */
    public long f_4;
    public long totalSize, torrentSize;
    public long pieceSize;
    /** Piece length and piece count. */
    public int h, i;
    public int pieces;
    public int fileCount, filesCount, g;

    public TorrentMetaInfo(String name, String hash, String comment, String createdBy, long creationDate,
                           long totalSize, int pieceLength, int numPieces, int fileCount) {
        this.name = name;
        this.hash = hash;
        this.comment = this.c = comment;
        this.createdBy = this.creator = this.d = createdBy;
        this.f_4 = creationDate;
        this.totalSize = this.torrentSize = totalSize;
        this.pieceSize = this.h = pieceLength;
        this.pieces = this.i = numPieces;
        this.fileCount = this.filesCount = this.g = fileCount;
    }

    public TorrentMetaInfo(org.libtorrent4j.TorrentInfo ti) {
        this(ti.name(), ti.infoHash().getBest().toHex(), ti.comment(), ti.creator(), ti.creationDate() * 1000L,
                ti.totalSize(), ti.pieceLength(), ti.numPieces(), ti.numFiles());
    }
}
