/*
 * Lists the torrent's files in a RecyclerView through DownloadableFilesAdapter, which reads the
 * AddTorrentViewModel owned by AddTorrentActivity. When metaInfo changes, for instance when the
 * metadata arrives, the whole list is redrawn.
 */
package org.pridevex.libretorrent.ui.addtorrent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.video.hd.player.R;
import com.video.hd.player.databinding.TorrentFilesBinding;

/** The add screen's files tab: the torrent's files, each with a box to download it or not. */
public class AddTorrentFilesFragment extends Fragment {

    TorrentFilesBinding binding;
    AddTorrentViewModel viewModel;
    DownloadableFilesAdapter adapter;
    /**
     * Kept in a field so that the same instance can be removed in onDestroyView.
     */
    private final Observable.OnPropertyChangedCallback metaInfoChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_torrent_files, container, false);
        viewModel = ((AddTorrentActivity) requireActivity()).viewModel;
        binding.setViewModel(viewModel);
        adapter = new DownloadableFilesAdapter(viewModel);
        binding.filesList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.filesList.setAdapter(adapter);
        // Registered only after the adapter exists, since the callback calls into it.
        viewModel.metaInfo.addOnPropertyChangedCallback(metaInfoChanged);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The view model outlives this view. Without removal it would keep calling a stale adapter
        // and hold on to the fragment.
        viewModel.metaInfo.removeOnPropertyChangedCallback(metaInfoChanged);
        super.onDestroyView();
    }
}
