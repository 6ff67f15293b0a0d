/*
 * Lists each file of the torrent in AddTorrentViewModel.info as a row with its path, formatted
 * size and a checkbox tied to the slot at the same index in viewModel.selected. The adapter keeps
 * no list of its own: it reads the count and each row from the view model on every call, and
 * writes checkbox changes straight back into that shared selected array.
 */
package org.pridevex.libretorrent.ui.addtorrent;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.databinding.FileItemBinding2;

import org.libtorrent4j.FileStorage;

import app.util.ui.binding.adapter.FileSizeBindingAdapter;

/** The torrent's files with their sizes; a file's box says whether it is downloaded. */
public class DownloadableFilesAdapter extends RecyclerView.Adapter<DownloadableFilesAdapter.ViewHolder> {

    final AddTorrentViewModel viewModel;

    DownloadableFilesAdapter(AddTorrentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        // There are no rows until info is set, then one row per file in the torrent.
        return viewModel.info == null ? 0 : viewModel.info.numFiles();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FileItemBinding2 binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_torrent_downloadable_file, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FileStorage files = viewModel.info.files();
        FileItemBinding2 binding = holder.binding;
        binding.name.setText(files.filePath(position));
        FileSizeBindingAdapter.formatFileSize(binding.size, files.fileSize(position));
        // The old listener is cleared first, so that setChecked on a recycled row can't write this
        // row's value into the slot of the row it showed before.
        binding.checkBox.setOnCheckedChangeListener(null);
        binding.checkBox.setChecked(viewModel.selected[position]);
        // The index is read from the holder when the box changes, not taken from the position it
        // was bound at.
        binding.checkBox.setOnCheckedChangeListener((button, checked) -> viewModel.selected[holder.getAdapterPosition()] = checked);
        // A tap anywhere on the row toggles the box, which fires the listener above.
        binding.getRoot().setOnClickListener(v -> binding.checkBox.toggle());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final FileItemBinding2 binding;

        ViewHolder(FileItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
