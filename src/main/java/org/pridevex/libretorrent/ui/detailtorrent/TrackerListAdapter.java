package org.pridevex.libretorrent.ui.detailtorrent;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.databinding.StatsBaseBinding;

import org.libtorrent4j.AnnounceEndpoint;
import org.libtorrent4j.AnnounceEntry;
import org.libtorrent4j.AnnounceInfohash;

import java.util.ArrayList;
import java.util.List;

/** The torrent's trackers: url, status and the tracker's last message. */
public class TrackerListAdapter extends RecyclerView.Adapter<TrackerListAdapter.ViewHolder> {

    private List<AnnounceEntry> trackers = new ArrayList<>();

    public void setTrackers(List<AnnounceEntry> trackers) {
        this.trackers = trackers;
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
        AnnounceEntry tracker = trackers.get(position);
        int status = R.string.details_tracker_not_contacted;
        String message = "";
        for (AnnounceEndpoint endpoint : tracker.endpoints()) {
            AnnounceInfohash info = endpoint.infohashV1();
            if (info.updating()) {
                status = R.string.details_tracker_updating;
            } else if (info.isWorking()) {
                status = R.string.details_tracker_working;
            } else if (info.fails() > 0 && status == R.string.details_tracker_not_contacted) {
                status = R.string.details_tracker_not_working;
            }
            if (message.isEmpty()) {
                message = info.message();
            }
        }
        holder.binding.tertiaryText.setText(tracker.url());
        holder.binding.secondaryText.setText(status);
        holder.binding.primaryText.setText(message);
    }

    @Override
    public int getItemCount() {
        return trackers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final StatsBaseBinding binding;

        ViewHolder(StatsBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
