/*
 * Edits one feed channel through AddFeedViewModel's presenter. On first creation it loads the
 * channel by the id from its arguments. If the store returns none, the dialog starts in ADD mode
 * with the engine's save folder. Otherwise it starts in EDIT mode with the channel's values. The
 * folder button opens the folder chooser, whose result becomes the path. The positive button runs
 * save(), which writes the presenter's values to the channel, stores it, and refreshes a newly
 * added one.
 */
package org.pridevex.libretorrent.ui.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.video.hd.player.R;
import com.video.hd.player.databinding.AddFeedBinding;

import org.pridevex.libretorrent.ui.addfeed.AddFeedPresenter;
import org.pridevex.libretorrent.ui.addfeed.AddFeedViewModel;
import org.pridevex.libretorrent.ui.filemanager.FileManagerConfig;
import org.pridevex.libretorrent.ui.filemanager.FileManagerDialog;
import org.pridevex.libretorrent.ui.TorrentEngine;

/** Adds a feed channel (id 0) or edits one: URL, name, save folder (with the folder chooser) and auto start choices. */
public class AddFeedDialog extends DialogFragment {

    /**
     * FeedFragment uses this tag when it shows the dialog.
     */
    static final String TAG = "add_feed";
    /**
     * Request code for the folder chooser result handled in onActivityResult().
     */
    static final int CHOOSE_FOLDER = 1;

    AddFeedBinding binding;
    AddFeedViewModel viewModel;
    FeedStore store;

    public static AddFeedDialog newInstance(long id) {
        AddFeedDialog dialog = new AddFeedDialog();
        Bundle args = new Bundle();
        args.putLong("id", id);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        store = FeedStore.get(requireContext());
        // Scoped to this fragment, so the view model and its edits survive recreation.
        // NewInstanceFactory builds it with its no-argument constructor.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(AddFeedViewModel.class);
        // The presenter is filled only on first creation. After recreation it already holds the
        // user's edits, which would be overwritten otherwise.
        if (savedInstanceState == null) {
            FeedChannel ch = store.channel(requireArguments().getLong("id"));
            AddFeedPresenter p = viewModel.presenter;
            viewModel.setMode(ch == null ? AddFeedViewModel.Mode.ADD : AddFeedViewModel.Mode.EDIT);
            viewModel.folderChooserVisible.set(true);
            if (ch == null) {
                // A new channel starts with the engine's save folder.
                p.onPathChanged(TorrentEngine.getInstance(requireContext()).saveDir().getAbsolutePath());
            } else {
                p.onNameChanged(ch.name);
                p.onUrlChanged(ch.url);
                p.onPathChanged(ch.path);
                p.onAutoStartChanged(ch.autoStart);
                p.onSequentialChanged(ch.sequential);
                p.onPrivateChanged(ch.isPrivate);
            }
        }
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_add_feed_channel, null, false);
        binding.setViewModel(viewModel);
        binding.folderChooserButton.setOnClickListener(v -> {
            FileManagerConfig config = new FileManagerConfig(FileManagerConfig.DIR_CHOOSER);
            // The chooser opens at the path currently entered.
            config.path = viewModel.presenter.getPath();
            startActivityForResult(new Intent(getActivity(), FileManagerDialog.class)
                    .putExtra(FileManagerDialog.TAG_CONFIG, config), CHOOSE_FOLDER);
        });

        boolean add = viewModel.getMode() == AddFeedViewModel.Mode.ADD;
        final AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(add ? R.string.feed_add : R.string.feed_edit)
                .setView(binding.getRoot())
                .setPositiveButton(add ? R.string.feed_add_button : R.string.feed_save, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The click listener is set once the dialog is shown, because the buttons exist only then.
        // It replaces the builder's default, which would always dismiss, so save() can keep the
        // dialog open on an error.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> save()));
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOOSE_FOLDER && resultCode == Activity.RESULT_OK && data != null) {
            // The chosen folder comes back as a Uri, and its path becomes the channel's path.
            viewModel.presenter.onPathChanged(data.getData().getPath());
        }
    }

    /** Stores the channel; a new one is refreshed at once. An empty URL is refused. */
    void save() {
        AddFeedPresenter p = viewModel.presenter;
        // A null, empty or blank URL shows an error under the field and leaves the dialog open.
        if (TextUtils.isEmpty(p.getUrl()) || p.getUrl().trim().isEmpty()) {
            binding.commentLayout.setError(getString(R.string.feed_error_empty_url));
            return;
        }
        // EDIT reloads the stored channel by the same id and overwrites its fields. ADD starts
        // from a new channel.
        FeedChannel ch = viewModel.getMode() == AddFeedViewModel.Mode.ADD ? new FeedChannel() : store.channel(requireArguments().getLong("id"));
        ch.name = p.getName();
        // The URL is stored trimmed.
        ch.url = p.getUrl().trim();
        ch.path = p.getPath();
        ch.autoStart = p.isAutoStart();
        ch.sequential = p.isSequential();
        ch.isPrivate = p.isPrivate();
        store.save(ch);
        if (viewModel.getMode() == AddFeedViewModel.Mode.ADD) {
            // Only a newly added channel is refreshed here, with no completion callback. Edited
            // channels wait for the next refresh.
            store.refresh(ch.id, null);
        }
        dismiss();
    }
}
