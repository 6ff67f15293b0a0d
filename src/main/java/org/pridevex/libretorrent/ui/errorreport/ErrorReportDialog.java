/*
 * Shows an error message and, when given, its details. newInstance() puts both strings in the
 * fragment's arguments so they survive recreation. onCreateDialog() reads them back: the message
 * goes in the title view, the details in the comment view, and the expansion header is hidden when
 * there are no details.
 */
package org.pridevex.libretorrent.ui.errorreport;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.video.hd.player.R;
import com.video.hd.player.databinding.ExpandableCommentBaseBinding;

/** Says why an operation failed; its expandable section holds the details (the stack trace). */
public class ErrorReportDialog extends DialogFragment {

    public static ErrorReportDialog newInstance(String message, String details) {
        ErrorReportDialog dialog = new ErrorReportDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("details", details);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ExpandableCommentBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.dialog_error, null, false);
        // Pending binding expressions are applied now, before the texts below are set directly.
        binding.executePendingBindings();
        binding.titleView.setText(requireArguments().getString("message"));
        String details = requireArguments().getString("details");
        View root = binding.getRoot();
        ((TextView) root.findViewById(R.id.comment)).setText(details);
        // With no details there is nothing to expand, so the header is removed from the layout.
        root.findViewById(R.id.expansion_header).setVisibility(details == null ? View.GONE : View.VISIBLE);
        // The close button has no listener, so a click only dismisses the dialog.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.error)
                .setView(root)
                .setPositiveButton(R.string.close, null)
                .create();
    }
}
