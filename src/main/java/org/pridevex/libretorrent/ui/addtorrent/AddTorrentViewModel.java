package org.pridevex.libretorrent.ui.addtorrent;

import androidx.databinding.ObservableField;
import androidx.databinding.i;
import androidx.lifecycle.ViewModel;

import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;

/**
 * The add-torrent screen: the user's choices (controller, also read as storage) and the torrent's
 * metadata (metaInfo, also read as torrentInfo).
 */
public class AddTorrentViewModel extends ViewModel {

    public final AddTorrentController controller = new AddTorrentController();
    public final AddTorrentController storage = controller;
    public final i<TorrentMetaInfo> metaInfo = new i<>();
    public final ObservableField<TorrentMetaInfo> torrentInfo = metaInfo;
}
