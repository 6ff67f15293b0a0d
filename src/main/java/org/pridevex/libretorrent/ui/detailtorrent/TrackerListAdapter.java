/*
 * Shows a torrent handle's trackers. setTrackers() reads the handle's announce entries into a
 * native vector and turns each into a Tracker snapshot holding a url, a status string resource and
 * a message, then redraws all rows. Binding only copies those three values into the row.
 */
package org.pridevex.libretorrent.ui.detailtorrent;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.databinding.StatsBaseBinding;

import org.libtorrent4j.TorrentHandle;
import org.libtorrent4j.swig.announce_endpoint_vector;
import org.libtorrent4j.swig.announce_entry;
import org.libtorrent4j.swig.announce_entry_vector;
import org.libtorrent4j.swig.announce_infohash;

import java.util.ArrayList;
import java.util.List;

/** The torrent's trackers: url, status and the tracker's last message. */
public class TrackerListAdapter extends RecyclerView.Adapter<TrackerListAdapter.ViewHolder> {

    private final List<Tracker> trackers = new ArrayList<>();
    /** The engine's list, held while its entries are read. */
    private announce_entry_vector entries;

    public void setTrackers(TorrentHandle th) {
        // The vector is replaced on each call, and the Tracker list is rebuilt from it.
        entries = th.swig().trackers();
        trackers.clear();
        for (int n = 0; n < entries.size(); n++) {
            trackers.add(new Tracker(entries.get(n)));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(DataBindingUtil.<StatsBaseBinding>inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_trackers_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Tracker tracker = trackers.get(position);
        holder.binding.url.setText(tracker.url);
        holder.binding.status.setText(tracker.status);
        holder.binding.message.setText(tracker.message);
    }

    @Override
    public int getItemCount() {
        return trackers.size();
    }

    /** One tracker, read from the engine: the best status of its endpoints and the first message. */
    static class Tracker {

        final String url;
        /**
         * status holds a string resource id, so the row sets it directly as text.
         */
        int status = R.string.details_tracker_not_contacted;
        String message = "";

        Tracker(announce_entry entry) {
            url = entry.getUrl();
            announce_endpoint_vector endpoints = entry.getEndpoints();
            // Over all endpoints, the precedence is updating, then working, then not working, then
            // not contacted, whatever the order of endpoints. Example: a failed endpoint followed
            // by one that sent its start gives working. Any updating endpoint gives updating.
            for (int n = 0; n < endpoints.size(); n++) {
                // Only the v1 info-hash announce state of each endpoint is read.
                announce_infohash info = endpoints.get(n).get_infohash_v1();
                if (info.getUpdating()) {
                    status = R.string.details_tracker_updating;
                } else if (info.getStart_sent() && status != R.string.details_tracker_updating) {
                    status = R.string.details_tracker_working;
                } else if (info.getFails() > 0 && status == R.string.details_tracker_not_contacted) {
                    status = R.string.details_tracker_not_working;
                }
                // The first non-empty message among the endpoints is kept.
                if (message.isEmpty()) {
                    // A failed endpoint whose tracker sent no message shows the text of its last
                    // error instead.
                    message = info.getFails() > 0 && info.getMessage().isEmpty() ? info.getLast_error().message() : info.getMessage();
                }
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final StatsBaseBinding binding;

        ViewHolder(StatsBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
