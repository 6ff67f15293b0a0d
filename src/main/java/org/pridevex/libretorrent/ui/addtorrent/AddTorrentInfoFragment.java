/*
 * Shows the metadata and the user's choices, bound to the activity's view model. The browse button
 * opens the folder chooser at the current download folder. The chosen folder goes back through
 * setDownloadDir, which updates both the folder and its free space. Hash, file count and date are
 * set by hand whenever metaInfo changes.
 */
package org.pridevex.libretorrent.ui.addtorrent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.video.hd.player.R;
import com.video.hd.player.databinding.TorrentMetaInfoBinding;

import org.pridevex.libretorrent.core.model.data.metainfo.TorrentMetaInfo;
import org.pridevex.libretorrent.ui.filemanager.FileManagerConfig;
import org.pridevex.libretorrent.ui.filemanager.FileManagerDialog;

import java.io.File;

import f.e.a.a.p.DisplayFormat;

/** The add screen's info tab: the metadata, the name, the save folder and the choices. */
public class AddTorrentInfoFragment extends Fragment {

    /**
     * Matched in onActivityResult to tell the folder chooser's reply from other results.
     */
    static final int REQUEST_DIR = 1;

    TorrentMetaInfoBinding binding;
    AddTorrentViewModel viewModel;
    private final Observable.OnPropertyChangedCallback metaInfoChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            showDetails();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_torrent_info, container, false);
        viewModel = ((AddTorrentActivity) requireActivity()).viewModel;
        binding.setViewModel(viewModel);
        binding.browseButton.setOnClickListener(v -> {
            FileManagerConfig config = new FileManagerConfig(FileManagerConfig.DIR_CHOOSER);
            config.path = viewModel.controller.getDownloadDir();
            startActivityForResult(new Intent(getActivity(), FileManagerDialog.class)
                    .putExtra(FileManagerDialog.TAG_CONFIG, config), REQUEST_DIR);
        });
        viewModel.metaInfo.addOnPropertyChangedCallback(metaInfoChanged);
        // Called once directly because the metadata may already be there, for instance when the
        // view is recreated. The callback only fires on later changes.
        showDetails();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        viewModel.metaInfo.removeOnPropertyChangedCallback(metaInfoChanged);
        super.onDestroyView();
    }

    /** The values the binding doesn't show: hash, file count and creation date. */
    void showDetails() {
        TorrentMetaInfo info = viewModel.metaInfo.get();
        // Before the metadata arrives, these fields are left as they are.
        if (info == null) {
            return;
        }
        binding.hashText.setText(getString(R.string.torrent_hash, info.hash));
        binding.fileCountText.setText(getString(R.string.torrent_file_count, info.fileCount));
        // A creation date of 0 is shown as empty text rather than being formatted.
        binding.createDateText.setText(info.creationDate == 0 ? "" : getString(R.string.torrent_created, DisplayFormat.date(info.creationDate)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_DIR && resultCode == Activity.RESULT_OK && data != null) {
            // The path of the returned URI is taken as the folder path, and setDownloadDir then
            // refreshes the free space.
            viewModel.setDownloadDir(new File(data.getData().getPath()));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
