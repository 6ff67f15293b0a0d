/*
 * Wraps a title-less dialog that uses the delete_dialog layout, a transparent background and its
 * own animation, and passes its two buttons on to a listener. Remove calls onRemove and then
 * closes the dialog. Cancel only calls onCancel and leaves the dialog open until the listener or
 * dismiss closes it. show and dismiss print and swallow any exception.
 */
package com.video.hd.player.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.video.hd.player.R;

public class DeleteDialog {

    private Dialog dialog;
    private Activity activity;
    DeleteDialogListener listener;

    /**
     * The dialog is built entirely here. The listener must not be null, because both buttons call
     * it without a check.
     */
    public DeleteDialog(Activity activity, DeleteDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        final Button cancel = dialog.findViewById(R.id.cancel);
        Button remove = dialog.findViewById(R.id.remove);

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the dismiss, while the dialog is still showing.
                DeleteDialog.this.listener.onRemove();
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteDialog.this.listener.onCancel();
            }
        });
    }

    public void show() {
        // A failure, for example when the activity's window is already gone, is printed and
        // ignored.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DeleteDialogListener {

        void onRemove();

        void onCancel();
    }

}
