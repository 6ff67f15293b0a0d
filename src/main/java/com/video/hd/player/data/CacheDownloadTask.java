/*
 * Caches the files named by the three shared app lists in a private app directory, working in the
 * background. For each list in turn (featured, popular, new), each entry's description URL gives a
 * file name. If that file is missing, it is downloaded under a temp-prefixed name and then
 * renamed. The entry's description is then set to the local path, and the list is shuffled. All
 * three lists live on the AppConfig instance, which this task changes in place.
 */
package com.video.hd.player.data;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;

import com.video.hd.player.model.App;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;

/**
 * The String arguments are ignored, no progress is published and the result is always null.
 */
public class CacheDownloadTask extends AsyncTask<String, String, String> {

    Context context;
    AppConfig settings = AppConfig.getInstance();

    public CacheDownloadTask(Context context) {
        this.context = context;
    }


    /**
     * Same steps as downloadFeaturedApps, applied to the popular list.
     */
    private void downloadPopularApps() {
        try {
            for (int i = 0; i < settings.popularApps.size(); i++){
                // The file name is the text after the last '/'. For example, a description ending
                // in /img/a.png gives a.png; a string with no '/' is used whole.
                String filename = settings.popularApps.get(i).getDescription().substring(settings.popularApps.get(i).getDescription().lastIndexOf('/') + 1);
                // An existing file skips the network entirely. After a first run, each description
                // is already a local path with the same file name, so a rerun finds it here.
                if (!(new File(getCacheDir() + File.separator + filename).exists())) {
                    URL url = new URL(settings.popularApps.get(i).getDescription());
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    // Writing under a temp name first means a half-finished download never carries
                    // the final name that the check above looks for.
                    String tempFile = "temp" + settings.popularApps.get(i).getDescription().substring(settings.popularApps.get(i).getDescription().lastIndexOf('/') + 1);
                    String outputFileName = getCacheDir() + File.separator + tempFile;

                    // download the file; both streams close also when a read or write throws
                    try (InputStream input = new BufferedInputStream(url.openStream());
                         OutputStream output = new FileOutputStream(new File(outputFileName))) {

                        // Only the count bytes actually read are written, so the last, partial
                        // buffer adds no stray bytes.
                        byte data[] = new byte[1024];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();
                    }

                    File from = new File(getCacheDir(), tempFile);
                    File to = new File(getCacheDir(), filename);
                    // The rename runs after the try block has closed both streams, so the whole
                    // file is on disk before it gets its final name.
                    from.renameTo(to);
                }

                // This runs for files just downloaded and for ones already cached, so every entry
                // that is reached gets a local path.
                String outputFileName = getCacheDir() + File.separator + filename;
                App app = settings.popularApps.get(i);
                app.setDescription(outputFileName);
                settings.popularApps.set(i, app);
            }
            // The index fields in AppConfig are left as they are after the reorder.
            Collections.shuffle(settings.popularApps);
        } catch (Exception e) {
            // The first exception ends the loop for this list. Earlier entries keep their local
            // paths, later ones keep their URLs, and the shuffle is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Same steps as downloadPopularApps, applied to the featured list.
     */
    private void downloadFeaturedApps() {
        try {
            for (int i = 0; i < settings.featuredApps.size(); i++){
                String filename = settings.featuredApps.get(i).getDescription().substring(settings.featuredApps.get(i).getDescription().lastIndexOf('/') + 1);
                if (!(new File(getCacheDir() + File.separator + filename).exists())) {
                    URL url = new URL(settings.featuredApps.get(i).getDescription());
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    String tempFile = "temp" + settings.featuredApps.get(i).getDescription().substring(settings.featuredApps.get(i).getDescription().lastIndexOf('/') + 1);
                    String outputFileName = getCacheDir() + File.separator + tempFile;

                    // download the file; both streams close also when a read or write throws
                    try (InputStream input = new BufferedInputStream(url.openStream());
                         OutputStream output = new FileOutputStream(new File(outputFileName))) {

                        byte data[] = new byte[1024];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();
                    }

                    File from = new File(getCacheDir(), tempFile);
                    File to = new File(getCacheDir(), filename);
                    from.renameTo(to);
                }

                String outputFileName = getCacheDir() + File.separator + filename;
                App app = settings.featuredApps.get(i);
                app.setDescription(outputFileName);
                settings.featuredApps.set(i, app);
            }
            Collections.shuffle(settings.featuredApps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps again, for the new list.
     */
    private void downloadNewApps() {
        try {
            for (int i = 0; i < settings.newApps.size(); i++){
                String filename = settings.newApps.get(i).getDescription().substring(settings.newApps.get(i).getDescription().lastIndexOf('/') + 1);
                if (!(new File(getCacheDir() + File.separator + filename).exists())) {
                    URL url = new URL(settings.newApps.get(i).getDescription());
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    String tempFile = "temp" + settings.newApps.get(i).getDescription().substring(settings.newApps.get(i).getDescription().lastIndexOf('/') + 1);
                    String outputFileName = getCacheDir() + File.separator + tempFile;

                    // download the file; both streams close also when a read or write throws
                    try (InputStream input = new BufferedInputStream(url.openStream());
                         OutputStream output = new FileOutputStream(new File(outputFileName))) {

                        byte data[] = new byte[1024];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();
                    }

                    File from = new File(getCacheDir(), tempFile);
                    File to = new File(getCacheDir(), filename);
                    from.renameTo(to);
                }

                String outputFileName = getCacheDir() + File.separator + filename;
                App app = settings.newApps.get(i);
                app.setDescription(outputFileName);
                settings.newApps.set(i, app);
            }
            Collections.shuffle(settings.newApps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getCacheDir() {
        // getDir returns a private directory named from "MyAds" under the app's data area. It is
        // resolved again on every call, always to the same path.
        ContextWrapper cw = new ContextWrapper(context);
        // private app directory holding the downloaded files
        File directory = cw.getDir("MyAds", Context.MODE_PRIVATE);
        // Create the directory if missing
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }

    @Override
    protected String doInBackground(String... args) {
        // Each list method catches its own errors, so a failure in one list does not stop the
        // next.
        downloadFeaturedApps();
        downloadPopularApps();
        downloadNewApps();
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

}
