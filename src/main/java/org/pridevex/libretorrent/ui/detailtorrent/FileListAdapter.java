/*
 * Lists the TorrentFile array that refresh() builds in file-storage order, so a row's position is
 * also the engine's file index. setFiles() swaps the whole array and redraws every row. A checkbox
 * change goes to DetailTorrentViewModel.setFileWanted(), which sets that file's priority on the
 * engine.
 */
package org.pridevex.libretorrent.ui.detailtorrent;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.databinding.CheckableItemBinding;

import org.pridevex.libretorrent.core.model.data.TorrentFile;

import f.e.a.a.p.DisplayFormat;

/** The torrent's files: name, progress, status, and a checkbox that downloads or skips the file. */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {

    private final DetailTorrentViewModel viewModel;
    private TorrentFile[] files = new TorrentFile[0];

    public FileListAdapter(DetailTorrentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * files must not be null, because getItemCount() reads its length.
     */
    public void setFiles(TorrentFile[] files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(DataBindingUtil.<CheckableItemBinding>inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_torrent_content_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        TorrentFile file = files[position];
        // An integer percent, computed in long before narrowing. For example, 250 of 1000 bytes
        // gives 25. A zero-size file shows 100 so there is no division by zero.
        int progress = file.size > 0 ? (int) (file.received * 100 / file.size) : 100;
        holder.binding.name.setText(file.name);
        holder.binding.progress.setProgress(progress);
        holder.binding.status.setText(DisplayFormat.progress(holder.itemView.getContext(), file.received, file.size, progress));
        // The recycled row's old listener is removed first. Otherwise setChecked would fire it and
        // change the priority of the file that row showed before.
        holder.binding.checkBox.setOnCheckedChangeListener(null);
        holder.binding.checkBox.setChecked(file.wanted);
        holder.binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // position is the row index, which equals the file index in the torrent.
                viewModel.setFileWanted(position, checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final CheckableItemBinding binding;

        ViewHolder(CheckableItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
