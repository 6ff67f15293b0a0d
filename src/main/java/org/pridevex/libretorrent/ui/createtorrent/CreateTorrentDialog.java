/*
 * Dialog for the create-torrent form. The user picks a file or folder through FileManagerDialog
 * and taps build, which checks the form with checkForm and then opens FileManagerDialog again to
 * choose where to save. That result starts viewModel.buildTorrent. The dialog watches the state
 * LiveData: it shows a toast and closes on FINISHED, and opens an error report on ERROR. The form
 * and the build state live in the ViewModel, not in the dialog.
 */
package org.pridevex.libretorrent.ui.createtorrent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.video.hd.player.R;
import com.video.hd.player.databinding.CreateTorrentBinding;

import org.pridevex.libretorrent.ui.errorreport.ErrorReportDialog;
import org.pridevex.libretorrent.ui.filemanager.FileManagerConfig;
import org.pridevex.libretorrent.ui.filemanager.FileManagerDialog;

import java.io.File;

/** Makes a .torrent of a file or folder, saves it where the user chooses and can seed it. */
public class CreateTorrentDialog extends DialogFragment {

    public static final String TAG = "create_torrent_dialog";
    /**
     * These request codes choose the file manager's mode and also what onActivityResult does with
     * the path it returns.
     */
    static final int CHOOSE_FILE = 1;
    static final int CHOOSE_FOLDER = 2;
    static final int SAVE_TORRENT = 3;

    CreateTorrentViewModel viewModel;
    CreateTorrentBinding binding;

    public static CreateTorrentDialog newInstance() {
        return new CreateTorrentDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment, so the form and the build state outlast a
        // re-creation of the dialog.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(CreateTorrentViewModel.class);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_create_torrent, null, false);
        // With a lifecycle owner set, the bound layout can follow LiveData values of the view
        // model.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        ArrayAdapter<CharSequence> sizes = ArrayAdapter.createFromResource(requireActivity(),
                R.array.pieces_size, android.R.layout.simple_spinner_item);
        sizes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.pieceSizeSpinner.setAdapter(sizes);
        // Restores the saved choice. Only the index is kept in the form; pieceSize turns it into
        // bytes when the torrent is built.
        binding.pieceSizeSpinner.setSelection(viewModel.form.pieceSizeIndex);
        binding.pieceSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.form.pieceSizeIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.folderChooserButton.setOnClickListener(v -> choose(CHOOSE_FOLDER));
        binding.fileChooserButton.setOnClickListener(v -> choose(CHOOSE_FILE));

        // The state is null until a build starts, so nothing happens before the first build.
        viewModel.getState().observe(this, state -> {
            if (state == null) {
                return;
            } else if (state.status == CreateTorrentViewModel.BuildState.Status.FINISHED) {
                // saveFile is set by buildTorrent before the state changes, so the toast names the
                // file just written.
                Toast.makeText(getActivity(), getString(R.string.create_torrent_saved, viewModel.saveFile), Toast.LENGTH_LONG).show();
                dismiss();
            } else if (state.status == CreateTorrentViewModel.BuildState.Status.ERROR) {
                showError(state.err);
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.create_torrent)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.create_torrent_build, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> build()));
        return dialog;
    }

    /** Refuses a form with a fault, else asks where to save the .torrent. */
    void build() {
        CreateTorrentViewModel.BuildState state = viewModel.getState().getValue();
        // Taps during a build are ignored, so only one build runs at a time.
        if (state != null && state.status == CreateTorrentViewModel.BuildState.Status.BUILDING) {
            return;
        }
        // Old errors are cleared first, so only the current fault is shown.
        binding.fileOrDirPathLayout.setError(null);
        binding.trackerUrlsLayout.setError(null);
        binding.webSeedUrlsLayout.setError(null);
        // Tracker and web seed faults go under their own fields. Any other nonzero fault, an empty
        // or missing seed path, goes under the path field. Zero means the form is valid.
        int fault = viewModel.checkForm();
        if (fault == R.string.error_invalid_tracker_url) {
            binding.trackerUrlsLayout.setError(getString(fault));
        } else if (fault == R.string.error_invalid_web_seed_url) {
            binding.webSeedUrlsLayout.setError(getString(fault));
        } else if (fault != 0) {
            binding.fileOrDirPathLayout.setError(getString(fault));
        } else {
            choose(SAVE_TORRENT);
        }
    }

    /** Opens the file manager dialog: a file or a folder to make the torrent of, or where to save it. */
    void choose(int requestCode) {
        // CHOOSE_FILE opens a file chooser, CHOOSE_FOLDER a folder chooser, and SAVE_TORRENT a
        // save dialog.
        FileManagerConfig config = new FileManagerConfig(requestCode == CHOOSE_FILE ? FileManagerConfig.FILE_CHOOSER
                : requestCode == CHOOSE_FOLDER ? FileManagerConfig.DIR_CHOOSER : FileManagerConfig.SAVE_FILE);
        if (requestCode == SAVE_TORRENT) {
            // The save location defaults to the seed's folder with ".torrent" added to its name,
            // for example "movie.mkv" becomes "movie.mkv.torrent". build only asks for this after
            // checkForm passed, so seedPath is set.
            config.path = viewModel.form.seedPath.getAbsoluteFile().getParent();
            config.fileName = viewModel.form.seedPath.getName() + ".torrent";
        }
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with the same request code.
        startActivityForResult(new Intent(getActivity(), FileManagerDialog.class)
                .putExtra(FileManagerDialog.TAG_CONFIG, config), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice, or one without a URI, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The path part of the returned URI is taken as a file path.
        File file = new File(data.getData().getPath());
        if (requestCode == SAVE_TORRENT) {
            // The application context is passed because the build runs on its own thread and may
            // outlive this dialog.
            viewModel.buildTorrent(requireContext().getApplicationContext(), file);
        } else {
            // A chosen file and a chosen folder both become the seed path, which also updates the
            // name shown in the form.
            viewModel.form.setSeedPath(file);
        }
    }

    /**
     * The report carries the full stack trace of the build failure.
     */
    void showError(Throwable err) {
        ErrorReportDialog.newInstance(getString(R.string.error_create_torrent), Log.getStackTraceString(err))
                .show(getParentFragmentManager(), "error");
    }
}
