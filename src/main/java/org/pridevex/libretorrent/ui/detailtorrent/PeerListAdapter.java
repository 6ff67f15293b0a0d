/*
 * Shows the peers the engine reports for a torrent handle. setPeers() fills a native peer vector
 * from the handle and turns each entry into a Peer snapshot. It uses the pieces array from
 * DetailTorrentViewModel to work out how useful each peer is, then redraws all rows.
 * onBindViewHolder() only formats the snapshot's fields, so binding makes no engine calls.
 */
package org.pridevex.libretorrent.ui.detailtorrent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.databinding.TorrentStatusBaseBinding;

import org.libtorrent4j.PeerInfo;
import org.libtorrent4j.TorrentHandle;
import org.libtorrent4j.Vectors;
import org.libtorrent4j.swig.bitfield;
import org.libtorrent4j.swig.peer_info;
import org.libtorrent4j.swig.peer_info_vector;

import java.util.ArrayList;
import java.util.List;

import f.e.a.a.p.DisplayFormat;

/** The peers the torrent is connected to. */
public class PeerListAdapter extends RecyclerView.Adapter<PeerListAdapter.ViewHolder> {

    private final List<Peer> peers = new ArrayList<>();
    /** The engine's list, held while its entries are read. */
    private peer_info_vector infos;

    public void setPeers(TorrentHandle th, boolean[] ourPieces) {
        // A new vector is made on each call and replaces the one held from the last call.
        infos = new peer_info_vector();
        // Fills the vector through the native binding; each entry is then read into a Peer before
        // the list is redrawn.
        th.swig().get_peer_info(infos);
        peers.clear();
        for (int n = 0; n < infos.size(); n++) {
            peers.add(new Peer(infos.get(n), ourPieces));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(DataBindingUtil.<TorrentStatusBaseBinding>inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_peers_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Peer peer = peers.get(position);
        Context context = holder.itemView.getContext();
        holder.binding.ip.setText(peer.ip);
        holder.binding.port.setText(context.getString(R.string.details_port, peer.port));
        holder.binding.client.setText(peer.client);
        // The connection type is the enum ordinal and is used as an index into the string array,
        // so the array's entries must follow the enum's order.
        holder.binding.connectionType.setText(context.getResources().getStringArray(R.array.details_connection_types)[peer.connectionType]);
        holder.binding.progressBar.setProgress(peer.progress);
        holder.binding.upDownSpeed.setText(DisplayFormat.speeds(context, peer.downSpeed, peer.upSpeed));
        holder.binding.totalDownloadUpload.setText(context.getString(R.string.details_peer_totals,
                DisplayFormat.size(peer.totalDownload), DisplayFormat.size(peer.totalUpload)));
        // relevance is a fraction from 0 to 1, shown as a whole percent: 0.667 gives 66.
        holder.binding.relevance.setText(context.getString(R.string.details_relevance, (int) (peer.relevance * 100)));
    }

    @Override
    public int getItemCount() {
        return peers.size();
    }

    /** One peer, read from the engine. */
    static class Peer {

        final String ip, client;
        final int port, connectionType, progress, downSpeed, upSpeed;
        final long totalDownload, totalUpload;
        /** Of the pieces we lack, the part this peer has. */
        final double relevance;

        Peer(peer_info p, boolean[] ourPieces) {
            // The address and the port are read separately from the same endpoint.
            ip = p.getIp().address().to_string();
            port = p.getIp().port();
            // The client name arrives as raw bytes and is decoded as UTF-8.
            client = Vectors.byte_vector2utf8(p.get_client());
            connectionType = PeerInfo.ConnectionType.fromSwig(p.getConnection_type().to_int()).ordinal();
            // The peer's progress fraction becomes a whole percent.
            progress = (int) (p.getProgress() * 100);
            downSpeed = p.getDown_speed();
            upSpeed = p.getUp_speed();
            totalDownload = p.getTotal_download();
            totalUpload = p.getTotal_upload();
            bitfield theirs = p.get_pieces();
            int missing = 0, offered = 0;
            // Only pieces we lack are counted, together with those of them the peer has. Example:
            // we lack pieces 2, 5 and 7 and the peer has 5 and 7, so offered is 2, missing is 3,
            // and relevance is 2/3.
            for (int n = 0; n < ourPieces.length; n++) {
                if (!ourPieces[n]) {
                    missing++;
                    // The peer's bitfield may be shorter than ours, for example empty before it is
                    // received. Pieces beyond its size count as not offered.
                    if (n < theirs.size() && theirs.get_bit(n)) {
                        offered++;
                    }
                }
            }
            // 0 when we lack no pieces (for example when seeding, or when the pieces array is
            // still empty).
            relevance = missing > 0 ? (double) offered / missing : 0;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TorrentStatusBaseBinding binding;

        ViewHolder(TorrentStatusBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
