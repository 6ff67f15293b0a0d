package org.pridevex.libretorrent.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.databinding.TorrentItemBaseBinding;

import f.e.a.a.p.DisplayFormat;

import org.libtorrent4j.TorrentStatus;
import org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentActivity;
import org.pridevex.libretorrent.ui.TorrentEngine;

import java.util.ArrayList;
import java.util.List;

/** Rows of the downloads list: name, progress, status, speeds, downloaded, peers, error and pause/resume. */
public class TorrentListAdapter extends RecyclerView.Adapter<TorrentListAdapter.ViewHolder> {

    private final TorrentEngine engine;
    private List<TorrentStatus> items = new ArrayList<>();

    public TorrentListAdapter(TorrentEngine engine) {
        this.engine = engine;
    }

    public void submit(List<TorrentStatus> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TorrentItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_torrent_list, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static int statusText(TorrentStatus s) {
        if (TorrentEngine.isPaused(s)) {
            return R.string.torrent_status_paused;
        }
        switch (s.state()) {
            case DOWNLOADING_METADATA:
                return R.string.torrent_status_metadata;
            case DOWNLOADING:
                return R.string.torrent_status_downloading;
            case SEEDING:
                return R.string.torrent_status_seeding;
            case FINISHED:
                return R.string.torrent_status_finished;
            default:
                return R.string.torrent_status_checking;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        final TorrentItemBaseBinding binding;

        ViewHolder(TorrentItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(final TorrentStatus s) {
            final Context context = itemView.getContext();
            final String id = TorrentEngine.id(s);
            final boolean paused = TorrentEngine.isPaused(s);
            int progress = s.progressPpm() / 10000;
            binding.nameText.setText(s.name());
            binding.progressBar.setProgress(progress);
            binding.statusText.setText(statusText(s));
            binding.downloadUploadSpeedText.setText(DisplayFormat.speeds(context, s.downloadPayloadRate(), s.uploadPayloadRate()));
            binding.downloadCounterText.setText(DisplayFormat.progress(context, s.totalWantedDone(), s.totalWanted(), progress));
            binding.peersText.setText(context.getString(R.string.torrent_list_peers,
                    context.getString(R.string.torrent_peers_template, s.numPeers(), s.listPeers())));
            boolean error = s.errorCode().isError();
            binding.errorText.setVisibility(error ? View.VISIBLE : View.GONE);
            binding.errorText.setText(error ? s.errorCode().message() : null);
            binding.pauseButton.setImageResource(paused ? R.drawable.torrent_resume : R.drawable.torrent_pause);
            binding.pauseButton.setContentDescription(context.getString(paused ? R.string.torrent_resume : R.string.torrent_pause));
            binding.pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paused) {
                        engine.resume(id);
                    } else {
                        engine.pause(id);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailTorrentActivity.start(context, id);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(context)
                            .setTitle(s.name())
                            .setMessage(R.string.remove_torrent)
                            .setPositiveButton(R.string.remove, (d, w) -> engine.remove(id, false))
                            .setNeutralButton(R.string.remove_with_files, (d, w) -> engine.remove(id, true))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    return true;
                }
            });
        }
    }
}
