/*
 * Shows a properties dialog for either one video model or a list of files, and measures file sizes
 * for it. showFileProperties fills the single-file layout straight from a VideoDetailModel.
 * showProperties reads a File list and picks the single-file layout for exactly one entry and the
 * summary layout for any other count. Sizes come from calculateSize, which runs computeSize in a
 * background AsyncTask and writes the formatted total both to the given TextView and to sizeText.
 * Durations and sizes are formatted by formatDuration and formatSize, and applyTypeface sets the
 * app typeface on the dialog's text views.
 */
package com.video.hd.player.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.hd.player.R;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.utils.MediaUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class PropertyDialogHelper {
    /**
     * The last size task started, kept so that a new request can cancel one that is still running.
     */
    private AsyncTask<Void, Void, Long> calculateTask;
    /**
     * The latest size text: "Calculating" while a task runs, then the formatted total; the task's
     * main-thread callbacks write it.
     */
    String sizeText;

    /**
     * Adds up the length of a file, or of every file under a directory by recursion. Anything that
     * is neither a file nor a directory counts as 0. An exception stops the walk at that level,
     * and the total gathered so far is returned, so the result can be partial.
     */
    public static long computeSize(File file) {
        long result = 0;
        try {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    result += child.isFile() ? child.length() : computeSize(child);
                }
            } else if (file.isFile()) {
                result = file.length();
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Turns milliseconds into a clock string and drops the hour field when it is zero. For
     * 3,725,000 ms: 3725 s gives 5 s, 2 min and 1 h, so "01:02:05". For 65,000 ms the result is
     * "01:05". Hours are never wrapped, so 100 hours prints as "100:…".
     */
    private String formatDuration(long duration) {
        int seconds = (int) (duration / 1000);
        int remainingSeconds = seconds % 60;
        int remainingMinutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, remainingMinutes, remainingSeconds) : String.format("%02d:%02d", remainingMinutes, remainingSeconds);
    }

    /**
     * Starts an asynchronous size count for the given files. Cancelling an earlier task that is
     * still running makes AsyncTask call onCancelled for it instead of onPostExecute, so a stale
     * total cannot overwrite the newer one. sizeView may be null, and then only sizeText changes.
     */
    public void calculateSize(final Context context, final ArrayList<File> files, TextView sizeView) {
        if (this.calculateTask != null && this.calculateTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.calculateTask.cancel(true);
        }
        this.calculateTask = new AsyncTask<Void, Void, Long>() {
            @Override
            protected void onPostExecute(Long total) {
                super.onPostExecute(total);
                try {
                    if (sizeView != null) {
                        sizeView.setText(PropertyDialogHelper.this.formatSize(total));
                    }
                    PropertyDialogHelper.this.sizeText = PropertyDialogHelper.this.formatSize(total);
                } catch (Exception e) {
                }
            }

            @Override
            protected Long doInBackground(Void... params) {
                // Runs off the main thread and adds computeSize for each entry, so an empty list
                // yields 0 and shows "0 B".
                long size = 0;
                Iterator<File> it = files.iterator();
                while (it.hasNext()) {
                    size += PropertyDialogHelper.computeSize(it.next());
                }
                return size;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the background work, so the placeholder stays
                // visible until the total arrives.
                PropertyDialogHelper.this.sizeText = "Calculating";
                if (sizeView != null) {
                    sizeView.setText("Calculating");
                }
            }
        }.execute();
    }

    /**
     * Fills the single-file layout from values already in the model, with no disk or media reads.
     * Any "*" in the resolution is shown as "x", so "1920*1080" reads "1920x1080".
     */
    public void showFileProperties(Context context, VideoDetailModel videoModel) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.propertydialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        // The dialog is shown before its views are looked up; the content view is already set, so
        // findViewById finds them.
        dialog.show();
        dialog.findViewById(R.id.multplefile_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout singleFileLayout = dialog.findViewById(R.id.singlefile_property_layout);
        LinearLayout multipleFileLayout = dialog.findViewById(R.id.multiplefile_property_layout);
        singleFileLayout.setVisibility(View.VISIBLE);
        multipleFileLayout.setVisibility(View.GONE);
        TextView fileName = dialog.findViewById(R.id.file_name);
        TextView filePath = dialog.findViewById(R.id.file_path);
        TextView fileSize = dialog.findViewById(R.id.file_size);
        TextView fileModified = dialog.findViewById(R.id.file_modified);
        TextView fileResolution = dialog.findViewById(R.id.file_resolution);
        TextView fileLength = dialog.findViewById(R.id.file_length);
        fileName.setText(videoModel.getName());
        filePath.setText(videoModel.getPath());
        fileSize.setText(formatSize(videoModel.getSize()));
        fileModified.setText(MediaUtils.formatDateString(videoModel.getDate().toString()));
        fileResolution.setText(videoModel.getResolution().replace("*", "x"));
        fileLength.setText(MediaUtils.formatMillisDuration(context, videoModel.getLength()));
        // Applies the app typeface to every text view under the dialog's root layout.
        applyTypeface(dialog.findViewById(R.id.delete_dialog_layout));
    }

    /**
     * Opens the properties dialog for a list of files and reports its dismissal through
     * dismissCallback. The size is counted in the background. For a single file, the modified
     * date, resolution and length are read on the calling thread.
     */
    public void showProperties(Context context, ArrayList<File> files, DismissCallback dismissCallback) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.propertydialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
            dialog.show();
            // The callback runs on any dismissal, whether it comes from the cancel view or from
            // cancelling the dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dismissCallback.onDismiss(dialogInterface);
                }
            });
            dialog.findViewById(R.id.multplefile_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            LinearLayout singleFileLayout = dialog.findViewById(R.id.singlefile_property_layout);
            LinearLayout multipleFileLayout = dialog.findViewById(R.id.multiplefile_property_layout);
            // Only a list of exactly one file gets the detailed layout. Any other size, an empty
            // list included, gets the summary layout with a count such as "0 videos".
            if (files.size() == 1) {
                singleFileLayout.setVisibility(View.VISIBLE);
                multipleFileLayout.setVisibility(View.GONE);
                TextView fileName = dialog.findViewById(R.id.file_name);
                TextView filePath = dialog.findViewById(R.id.file_path);
                TextView fileSize = dialog.findViewById(R.id.file_size);
                TextView fileModified = dialog.findViewById(R.id.file_modified);
                TextView fileResolution = dialog.findViewById(R.id.file_resolution);
                TextView fileLength = dialog.findViewById(R.id.file_length);
                File file = files.get(0);
                fileName.setText(file.getName());
                filePath.setText(file.getPath());
                // The one file is passed as a one-element list, and the size view is filled in
                // later by the background task.
                calculateSize(context, files, fileSize);
                try {
                    // The usual path: if the date formats, control skips the catch and reads the
                    // resolution and length further down.
                    fileModified.setText(MediaUtils.formatDateString(new Date(file.lastModified()).toString()));
                } catch (Exception e) {
                    // Runs when the date cannot be shown. Resolution and length are read here and
                    // the method returns, so the code after this catch does not run.
                    try {
                        e.printStackTrace();
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(context, Uri.parse(file.getAbsolutePath()));
                        try {
                            fileResolution.setText(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + " x " + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        } catch (Exception e2) {
                        }
                        try {
                            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                            mediaMetadataRetriever.release();
                        } catch (Exception e4) {
                        }
                        MediaPlayer player = MediaPlayer.create(context, Uri.parse(file.getAbsolutePath()));
                        try {
                            fileLength.setText(formatDuration(player.getDuration()));
                            player.release();
                            return;
                        } catch (Exception e3) {
                            fileLength.setText("Unknown");
                            return;
                        }
                    } catch (Exception ex) {
                        // If that attempt throws, the same reads run again without guards, so a
                        // second failure escapes to the outer catch and is rethrown.
                        ex.printStackTrace();
                        MediaMetadataRetriever md = new MediaMetadataRetriever();
                        md.setDataSource(context, Uri.parse(file.getAbsolutePath()));
                        fileResolution.setText(md.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + " x " + md.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        md.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        md.release();
                        MediaPlayer md2 = MediaPlayer.create(context, Uri.parse(file.getAbsolutePath()));
                        fileLength.setText(formatDuration(md2.getDuration()));
                        md2.release();
                        return;
                    }
                }
                // Reads the resolution from the file's metadata. On any failure the resolution
                // view keeps its layout text, and the retriever is still released.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(context, Uri.parse(file.getAbsolutePath()));
                    String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    try {
                        fileResolution.setText(width + " x " + height);
                    } catch (Exception e) {
                    }
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception e2) {
                    }
                }
                try {
                    // MediaPlayer.create returns null when it cannot open the file, so getDuration
                    // then throws and the catch shows "Unknown".
                    MediaPlayer player = MediaPlayer.create(context, Uri.parse(file.getAbsolutePath()));
                    fileLength.setText(formatDuration(player.getDuration()));
                    player.release();
                    return;
                } catch (Exception e) {
                    fileLength.setText("Unknown");
                    return;
                }
            } else {
                // The summary layout shows only the number of entries and their combined size.
                singleFileLayout.setVisibility(View.GONE);
                multipleFileLayout.setVisibility(View.VISIBLE);
                TextView fileContain = dialog.findViewById(R.id.total_multiplefile_contain);
                TextView fileSize2 = dialog.findViewById(R.id.total_file_size);
                fileContain.setText(files.size() + " videos");
                calculateSize(context, files, fileSize2);
            }
        } catch (Throwable t) {
            // rethrow never returns. Writing throw here ends the path for the compiler, and the
            // original throwable, checked or not, propagates unchanged.
            throw rethrow(t);
        }
    }

    /**
     * Walks the view tree depth first and sets the shared typeface on each TextView, including
     * subclasses such as Button. An exception is logged and stops the walk only at the level where
     * it occurs.
     */
    public void applyTypeface(View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) v;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    applyTypeface(viewGroup.getChildAt(i));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(AppConfig.getInstance().typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales a byte count to the largest 1024-based unit that fits, using the integer part of the
     * logarithm to base 1024. For 1536 the ratio is about 1.06, so group 1, and 1536 / 1024 = 1.5
     * gives "1.5 KB"; 1,048,576 gives "1 MB". Zero and negative counts return "0 B" before the
     * logarithm, which is undefined for them.
     */
    public String formatSize(long bytes) {
        if (bytes <= 0) {
            return "0 B";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.##").format(bytes / Math.pow(1024.0d, digitGroups)) + " " + units[digitGroups];
    }

    // Rethrows any throwable unchanged without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the caller react when the properties dialog closes.
     */
    public interface DismissCallback {
        void onDismiss(DialogInterface dialogInterface);
    }
}
