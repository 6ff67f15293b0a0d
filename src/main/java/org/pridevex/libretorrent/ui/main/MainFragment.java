package org.pridevex.libretorrent.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.video.hd.player.R;
import com.video.hd.player.databinding.TorrentListBaseBinding;

import org.pridevex.libretorrent.ui.TorrentEngine;

/** The list of torrents, following the engine's state; its empty view shows while there are none. */
public class MainFragment extends Fragment {

    TorrentListBaseBinding binding;
    TorrentListAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        TorrentEngine engine = TorrentEngine.getInstance(requireContext());
        adapter = new TorrentListAdapter(engine);
        binding.torrentListView.setEmptyView(binding.emptyView);
        binding.torrentListView.setAdapter(adapter);
        engine.torrents().observe(getViewLifecycleOwner(), adapter::submit);
        return binding.getRoot();
    }
}
