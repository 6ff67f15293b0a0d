/*
 * Deletes each path on a background thread, reporting progress after each one and a final report
 * on the UI thread. A file counts as gone if it was deleted or is already missing. Only then are
 * its MediaStore video rows and its Recent entry removed.
 */
package com.video.hd.player.dialog2;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.video.hd.player.AppController;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the given files off the main thread, drops their MediaStore rows and their recent
 * entries, and reports each file and then the end (flag true) to the callback.
 */
public class DeleteFilesTask extends AsyncTask<Void, Object, Integer> {
    private final Context context;
    private final ArrayList<String> paths;
    private final DeleteFilesCallback callback;

    public interface DeleteFilesCallback {
        void onDeleteProgress(File file, int done, int total, boolean finished);
    }

    public DeleteFilesTask(Context context, ArrayList<String> paths, DeleteFilesCallback callback) {
        this.context = context;
        this.paths = paths;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        int done = 0;
        for (String path : paths) {
            File file = new File(path);
            // A file that exists but fails to delete keeps its rows and its Recent entry.
            if (file.delete() || !file.exists()) {
                context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.DATA + " = ?", new String[]{path});
                AppController.removeFromRecent(path);
            }
            // done counts every path tried, not only those deleted.
            publishProgress(file, ++done);
        }
        return done;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        callback.onDeleteProgress((File) values[0], (Integer) values[1], paths.size(), false);
    }

    @Override
    protected void onPostExecute(Integer done) {
        // The final report carries a null file; total is always paths.size().
        callback.onDeleteProgress(null, done, paths.size(), true);
    }
}
