/*
 * Builds one of the torrent detail pages chosen by the index in its arguments. All pages share the
 * activity-scoped DetailTorrentViewModel. Pages 0 and 1 bind the view model and rely on data
 * binding alone. Pages 2 to 5 also set an update Runnable that copies fresh data from the view
 * model into their adapter or view, and onViewCreated runs it each time the handle LiveData
 * changes. update must be set in onCreateView for onViewCreated to see it.
 */
package org.pridevex.libretorrent.ui.detailtorrent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.video.hd.player.R;
import com.video.hd.player.databinding.PiecesTabBinding;
import com.video.hd.player.databinding.RecyclerProgressBinding;
import com.video.hd.player.databinding.TorrentInfoBaseBinding;
import com.video.hd.player.databinding.TorrentInfoBinding;
import com.video.hd.player.databinding.TorrentListBaseBinding2;
import com.video.hd.player.databinding.TrackerListBinding;

import org.libtorrent4j.TorrentHandle;

/** One page of the torrent's details: info, state, files, trackers, peers or pieces. */
public class DetailPageFragment extends Fragment {

    private static final String TAG_PAGE = "page";
    private Runnable update;

    public static DetailPageFragment newInstance(int page) {
        DetailPageFragment fragment = new DetailPageFragment();
        Bundle args = new Bundle();
        args.putInt(TAG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so every page and the activity share one instance.
        final DetailTorrentViewModel viewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(DetailTorrentViewModel.class);
        switch (requireArguments().getInt(TAG_PAGE)) {
            case 0: {
                TorrentInfoBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_torrent_info, container, false);
                binding.setViewModel(viewModel);
                return binding.getRoot();
            }
            case 1: {
                TorrentInfoBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_torrent_state, container, false);
                binding.setDetail(viewModel);
                return binding.getRoot();
            }
            case 2: {
                RecyclerProgressBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_torrent_files, container, false);
                binding.setViewModel(viewModel);
                final FileListAdapter adapter = new FileListAdapter(viewModel);
                binding.recyclerView.setAdapter(adapter);
                update = new Runnable() {
                    @Override
                    public void run() {
                        // The files come from the details' info on each change.
                        adapter.setFiles(viewModel.details.getInfo().files);
                    }
                };
                return binding.getRoot();
            }
            case 3: {
                TrackerListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_torrent_tracker_list, container, false);
                final TrackerListAdapter adapter = new TrackerListAdapter();
                // The empty view is set before the adapter, so the first check after setAdapter
                // can already show it.
                binding.trackerList.setEmptyView(binding.emptyView);
                binding.trackerList.setAdapter(adapter);
                update = new Runnable() {
                    @Override
                    public void run() {
                        adapter.setTrackers(viewModel.handle.getValue());
                    }
                };
                return binding.getRoot();
            }
            case 4: {
                TorrentListBaseBinding2 binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_torrent_peer_list, container, false);
                final PeerListAdapter adapter = new PeerListAdapter();
                binding.peerList.setEmptyView(binding.emptyText);
                binding.peerList.setAdapter(adapter);
                update = new Runnable() {
                    @Override
                    public void run() {
                        // The peer list also gets the piece data from the view model.
                        adapter.setPeers(viewModel.handle.getValue(), viewModel.pieces);
                    }
                };
                return binding.getRoot();
            }
            // Index 5, and any index above it, falls through to the pieces page.
            default: {
                final PiecesTabBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_torrent_pieces, container, false);
                binding.setDetail(viewModel);
                update = new Runnable() {
                    @Override
                    public void run() {
                        binding.piecesView.setPieces(viewModel.pieces);
                    }
                };
                return binding.getRoot();
            }
        }
    }

    /** Runs update after each read of the engine, while the page's view lives. */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Pages 0 and 1 leave update null, so they register no observer.
        if (update != null) {
            // Tied to the view's lifecycle, so the observer goes away with the view, and a rebuilt
            // view adds a new one. LiveData passes the current value when the observer becomes
            // active, so the page fills at once if a handle is already known.
            new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(DetailTorrentViewModel.class).handle.observe(getViewLifecycleOwner(), new Observer<TorrentHandle>() {
                @Override
                public void onChanged(TorrentHandle th) {
                    update.run();
                }
            });
        }
    }
}
