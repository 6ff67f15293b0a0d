package org.pridevex.libretorrent.core.model.data.metainfo;

/**
 * A torrent's metadata. The bindings read several values under more than one name; the
 * constructor fills every name of a value with that value.
 */
public class TorrentMetaInfo {

    public String name;
    public String hash;
    public String comment;
    public String createdBy, creator;
    /** Creation date, ms since the epoch. */
    public long creationDate;
    public long totalSize, torrentSize;
    public long pieceSize;
    /** Piece length. */
    public int pieceLength;
    public int pieces;
    public int fileCount, filesCount;

    public TorrentMetaInfo(String name, String hash, String comment, String createdBy, long creationDate,
                           long totalSize, int pieceLength, int numPieces, int fileCount) {
        this.name = name;
        this.hash = hash;
        this.comment = comment;
        this.createdBy = this.creator = createdBy;
        this.creationDate = creationDate;
        this.totalSize = this.torrentSize = totalSize;
        this.pieceSize = this.pieceLength = pieceLength;
        this.pieces = numPieces;
        this.fileCount = this.filesCount = fileCount;
    }

    public TorrentMetaInfo(org.libtorrent4j.TorrentInfo ti) {
        this(ti.name(), ti.infoHash().getBest().toHex(), ti.comment(), ti.creator(), ti.creationDate() * 1000L,
                ti.totalSize(), ti.pieceLength(), ti.numPieces(), ti.numFiles());
    }
}
