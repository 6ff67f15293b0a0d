/*
 * Keeps the create-torrent form, the build progress (0 to 100) and the build state as LiveData for
 * the dialog. checkForm returns the first fault as a string resource. buildTorrent runs
 * TorrentBuilder on a new thread, writes the bencoded bytes to saveFile, adds them to the engine
 * if seeding was asked, and reports progress and the final state through postValue. Small helpers
 * split the form's text into lists of URLs and skip patterns.
 */
package org.pridevex.libretorrent.ui.createtorrent;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.video.hd.player.R;

import org.libtorrent4j.TorrentBuilder;
import org.libtorrent4j.swig.create_torrent;
import org.libtorrent4j.TorrentFlags;
import org.pridevex.libretorrent.ui.TorrentEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The create-torrent screen: the form, the build progress and the build state. */
public class CreateTorrentViewModel extends ViewModel {

    public final CreateTorrentForm form = new CreateTorrentForm();
    /**
     * Starts at 0 and is reset to 0 at each build.
     */
    public final MutableLiveData<Integer> progress = new MutableLiveData<>(0);
    /**
     * Null until the first build; the dialog ignores a null state.
     */
    public final MutableLiveData<BuildState> state = new MutableLiveData<>();
    File saveFile;

    public LiveData<Integer> getProgress() {
        return progress;
    }

    public LiveData<BuildState> getState() {
        return state;
    }

    /** The first fault of the form, as the string that tells it, or 0 when it can be built. */
    public int checkForm() {
        // Checks run in order: empty path, missing path, each tracker URL, then each web seed URL.
        // The first fault found is returned.
        if (form.seedPath == null || form.seedPath.getPath().isEmpty()) {
            return R.string.error_empty_seed_path;
        }
        if (!form.seedPath.exists()) {
            return R.string.error_seed_path_not_found;
        }
        // Empty or blank tracker text gives an empty list, so no trackers is valid.
        for (String url : urls(form.getTrackerUrls())) {
            if (!isUrl(url, "http", "https", "udp")) {
                return R.string.error_invalid_tracker_url;
            }
        }
        for (String url : urls(form.getWebSeedUrls())) {
            if (!isUrl(url, "http", "https")) {
                return R.string.error_invalid_web_seed_url;
            }
        }
        return 0;
    }

    /** Builds the torrent on a background thread, writes it to saveFile and, if asked, seeds it. */
    public void buildTorrent(Context context, File saveFile) {
        // Stored before the state changes, so the FINISHED observer can read the file name.
        this.saveFile = saveFile;
        progress.setValue(0);
        // Set on the caller's thread before the worker starts, so a second tap on build already
        // sees BUILDING and is refused.
        state.setValue(new BuildState(BuildState.Status.BUILDING));
        new Thread(() -> {
            try {
                String comment = form.getComment();
                TorrentBuilder builder = new TorrentBuilder()
                        .path(form.seedPath)
                        .pieceSize(pieceSize(form.pieceSizeIndex))
                        .comment(comment == null || comment.trim().isEmpty() ? null : comment.trim())
                        .creator(context.getString(R.string.app_name))
                        .setPrivate(form.isPrivate())
                        // version 1 only: this libtorrent build fails on hybrid metadata from peers
                        .flags(create_torrent.v1_only)
                        .addUrlSeeds(urls(form.getWebSeedUrls()))
                        .listener(new TorrentBuilder.Listener() {
                            @Override
                            public boolean accept(String filename) {
                                // Returning false for a file leaves it out of the torrent.
                                return !skipped(filename);
                            }

                            @Override
                            public void progress(int piece, int total) {
                                // Counts are 1-based: piece index 49 of 200 gives 50 * 100 / 200 =
                                // 25. A total of 0 reports 100.
                                progress.postValue(total == 0 ? 100 : (piece + 1) * 100 / total);
                            }
                        });
                List<String> trackers = urls(form.getTrackerUrls());
                // Each tracker gets its own tier, in the order typed: the first URL is tier 0, the
                // second tier 1.
                for (int tier = 0; tier < trackers.size(); tier++) {
                    builder.addTracker(trackers.get(tier), tier);
                }
                // The same bytes are written to saveFile and, when seeding, handed to the engine.
                byte[] data = builder.generate().entry().bencode();
                try (OutputStream out = new FileOutputStream(saveFile)) {
                    out.write(data);
                }
                if (form.isStartSeeding()) {
                    TorrentEngine engine = TorrentEngine.getInstance(context);
                    // The save folder is the seed's parent folder, so the engine finds the files
                    // at the path they were hashed from.
                    String id = engine.addTorrent(null, data, form.seedPath.getAbsoluteFile().getParentFile(), false);
                    if (form.isSequential()) {
                        // The sequential flag is applied only when seeding starts.
                        engine.handle(id).setFlags(TorrentFlags.SEQUENTIAL_DOWNLOAD);
                    }
                }
                state.postValue(new BuildState(BuildState.Status.FINISHED));
            } catch (Throwable e) {
                state.postValue(new BuildState(BuildState.Status.ERROR, e));
            }
        }).start();
    }

    /**
     * Patterns are split on '|', and one leading '*' is removed from each. A file is skipped if
     * its name ends with what is left. "*.txt|*.log" skips names ending in ".txt" or ".log"; empty
     * or null text skips nothing.
     */
    private boolean skipped(String filename) {
        for (String pattern : split(form.getSkipFiles(), "\\|")) {
            if (filename.endsWith(pattern.replaceFirst("^\\*", ""))) {
                return true;
            }
        }
        return false;
    }

    /** Piece sizes of the pieces_size array: 0 (auto), then 16 KiB doubling. */
    static int pieceSize(int index) {
        // Index 1 gives 16384 and index 2 gives 32768. Index 5 gives 16384 << 4 = 262144. Zero or
        // a negative index gives 0.
        return index <= 0 ? 0 : 16 * 1024 << (index - 1);
    }

    private static List<String> urls(String text) {
        return split(text, "\\s+");
    }

    /**
     * Trims the text, splits it, and drops blank items, trimming the rest. Null text gives an
     * empty list.
     */
    private static List<String> split(String text, String separator) {
        List<String> items = new ArrayList<>();
        if (text != null) {
            for (String item : text.trim().split(separator)) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim());
                }
            }
        }
        return items;
    }

    private static boolean isUrl(String text, String... schemes) {
        try {
            URI uri = new URI(text);
            // A URL needs both a scheme and a host, and its scheme is matched in lower case
            // against the allowed ones. Text that fails to parse, or has no scheme, is rejected.
            return uri.getHost() != null && uri.getScheme() != null
                    && Arrays.asList(schemes).contains(uri.getScheme().toLowerCase());
        } catch (Exception e) {
            return false;
        }
    }

    /** A build state: its status and, on error, its cause. */
    public static class BuildState {

        /**
         * err is non-null only when ERROR is built with a cause.
         */
        public enum Status { BUILDING, FINISHED, ERROR }

        public final Status status;
        public final Throwable err;

        public BuildState(Status status) {
            this(status, null);
        }

        BuildState(Status status, Throwable err) {
            this.status = status;
            this.err = err;
        }
    }
}
