package org.pridevex.libretorrent.core.model.data.metainfo;

/**
 * A torrent's metadata. The piece size is held as a long (pieceSize) and as an int (pieceLength).
 */
public class TorrentMetaInfo {

    public String name;
    public String hash;
    public String comment;
    public String createdBy;
    /** Creation date, ms since the epoch. */
    public long creationDate;
    public long totalSize;
    public long pieceSize;
    /** Piece length. */
    public int pieceLength;
    public int pieces;
    public int fileCount;

    public TorrentMetaInfo(String name, String hash, String comment, String createdBy, long creationDate,
                           long totalSize, int pieceLength, int numPieces, int fileCount) {
        this.name = name;
        this.hash = hash;
        this.comment = comment;
        this.createdBy = createdBy;
        this.creationDate = creationDate;
        this.totalSize = totalSize;
        this.pieceSize = this.pieceLength = pieceLength;
        this.pieces = numPieces;
        this.fileCount = fileCount;
    }

    public TorrentMetaInfo(org.libtorrent4j.TorrentInfo ti) {
        this(ti.name(), ti.infoHash().getBest().toHex(), ti.comment(), ti.creator(), ti.creationDate() * 1000L,
                ti.totalSize(), ti.pieceLength(), ti.numPieces(), ti.numFiles());
    }
}
