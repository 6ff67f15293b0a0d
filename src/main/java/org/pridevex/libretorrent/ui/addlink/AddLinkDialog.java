/*
 * Shows a dialog with one text field bound to AddLinkViewModel. The Add button checks the link
 * through the view model; if it passes, the link goes to MainActivity and the dialog closes. If
 * the check fails, the dialog stays open with an error under the field.
 */
package org.pridevex.libretorrent.ui.addlink;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.video.hd.player.R;
import com.video.hd.player.databinding.AddLinkBinding;

import org.pridevex.libretorrent.ui.main.MainActivity;

/** Asks for a magnet link or torrent URL; an empty or malformed one is refused with a message. */
public class AddLinkDialog extends DialogFragment {

    AddLinkBinding binding;
    AddLinkViewModel viewModel;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(AddLinkViewModel.class);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_add_link, null, false);
        binding.setViewModel(viewModel);
        // Setting the link to "" also makes the view model's change callback set actionVisible to
        // false.
        binding.actionButton.setOnClickListener(v -> viewModel.link.set(""));

        final AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.add_link)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.add, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The positive button's listener is replaced once the dialog shows, because AlertDialog's
        // own button handling dismisses the dialog on every click. This way add() decides whether
        // to close.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> add()));
        return dialog;
    }

    void add() {
        String text = viewModel.link.get();
        String link = viewModel.checkedLink();
        if (link == null) {
            // The raw text picks the message. Null or blank text gives the empty-link error.
            // Anything else that checkedLink refused, such as "abc", gives the invalid-link error.
            binding.inputLayout.setError(getString(text == null || text.trim().isEmpty()
                    ? R.string.error_empty_link : R.string.error_invalid_link));
            return;
        }
        binding.inputLayout.setError(null);
        ((MainActivity) requireActivity()).addLink(link);
        dismiss();
    }
}
