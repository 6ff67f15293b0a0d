package org.pridevex.libretorrent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.databinding.CheckableItemBinding;
import com.video.hd.player.databinding.PiecesTabBinding;
import com.video.hd.player.databinding.RecyclerProgressBinding;
import com.video.hd.player.databinding.StatsBaseBinding;
import com.video.hd.player.databinding.TorrentInfoBaseBinding;
import com.video.hd.player.databinding.TorrentInfoBinding;
import com.video.hd.player.databinding.TorrentListBaseBinding2;
import com.video.hd.player.databinding.TorrentStatusBaseBinding;
import com.video.hd.player.databinding.TrackerListBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libtorrent4j.AddTorrentParams;
import org.libtorrent4j.Entry;
import org.libtorrent4j.Priority;
import org.libtorrent4j.SessionManager;
import org.libtorrent4j.SessionParams;
import org.libtorrent4j.SettingsPack;
import org.libtorrent4j.TorrentBuilder;
import org.libtorrent4j.TorrentFlags;
import org.libtorrent4j.TorrentHandle;
import org.libtorrent4j.TorrentInfo;
import org.libtorrent4j.TorrentStatus;
import org.libtorrent4j.swig.address;
import org.libtorrent4j.swig.error_code;
import org.libtorrent4j.swig.tcp_endpoint;
import org.pridevex.libretorrent.ui.detailtorrent.DetailPageFragment;
import org.pridevex.libretorrent.ui.detailtorrent.DetailTorrentActivity;
import org.pridevex.libretorrent.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.Callable;

/** The details screen of a torrent downloading from a seed session on 127.0.0.1, page by page. */
@RunWith(RobolectricTestRunner.class)
public class TorrentDetailsTest {

    /**
     * The announce URL goes to port 1 on loopback. The trackers page test expects this tracker to
     * be reported as not working.
     */
    private static final String TRACKER = "http://127.0.0.1:1/announce";
    /**
     * Both file sizes are multiples of this piece size, so each file fills whole pieces. a.bin is
     * 12 pieces and b.bin is 4, making 16 pieces and 262144 bytes (256.0 KB).
     */
    private static final int PIECE = 16384;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SessionManager seeder = new SessionManager();
    private File dir;
    private TorrentHandle seed;
    private String id;
    private byte[] torrent;
    private File seedDir;
    private DetailTorrentActivity activity;
    /**
     * detailsController is set only once open() has finished, and downloadsController is set
     * before it. tearDown relies on this order.
     */
    private ActivityController<DetailTorrentActivity> detailsController;
    private ActivityController<MainActivity> downloadsController;

    /** Seeds a folder of two files from a second session on 127.0.0.1. */
    @Before
    public void setUp() throws Exception {
        Engines.stop(); // an engine left by an earlier test class belongs to an earlier Application
        // A fresh engine is started for this test's Application. open() later reaches it through
        // TorrentEngine.instance.
        TorrentEngine.getInstance(app).start();
        dir = Files.createTempDirectory("torrents").toFile();
        seedDir = Files.createTempDirectory("seed").toFile();
        File folder = new File(seedDir, "movie");
        folder.mkdir();
        // A fixed seed makes the file contents the same on every run.
        Random random = new Random(1);
        byte[] a = new byte[12 * PIECE], b = new byte[4 * PIECE];
        random.nextBytes(a);
        random.nextBytes(b);
        Files.write(new File(folder, "a.bin").toPath(), a);
        Files.write(new File(folder, "b.bin").toPath(), b);
        // The bencoded torrent is kept, because open() passes the same bytes to the app's engine.
        // The comment and creator are what the info page is expected to show.
        torrent = new Entry(new TorrentBuilder().path(folder).pieceSize(PIECE).addTracker(TRACKER)
                .comment("two test files").creator("seed test").generate().entry().swig()).bencode();
        TorrentInfo ti = new TorrentInfo(torrent);
        // Port 0 lets the seed pick a free port, read later through listen_port(). DHT is off so
        // the session stays on loopback.
        seeder.start(new SessionParams(new SettingsPack().listenInterfaces("127.0.0.1:0").enableDht(false)));
        AddTorrentParams p = new AddTorrentParams();
        p.torrentInfo(ti);
        p.savePath(seedDir.getAbsolutePath());
        // Clearing PAUSED and AUTO_MANAGED starts the torrent at once and keeps the session's
        // queue from pausing it.
        p.flags(p.flags().op_and(TorrentFlags.PAUSED.inv()).op_and(TorrentFlags.AUTO_MANAGED.inv()));
        seed = new TorrentHandle(seeder.swig().add_torrent(p.swig(), new error_code()));
        // This hex hash is the id used to look up the engine's handle and to remove the torrent in
        // tearDown.
        id = ti.infoHash().getBest().toHex();
        // The seed first checks its files on disk. Only once it reports seeding can it serve
        // pieces.
        waitFor("seed", new Callable<Boolean>() {
            public Boolean call() {
                return seed.status().isSeeding();
            }
        });
    }

    /** Adds the torrent to the app's engine, with the seed as its peer, and opens its details from its downloads row. */
    private void open() throws Exception {
        // The tracker is on port 1 and DHT is off in the seed, so the seed is joined as a peer by
        // its listen port directly.
        TorrentEngine.instance.addTorrent(null, torrent, dir, false);
        TorrentEngine.instance.handle(id).swig().connect_peer(new tcp_endpoint(address.from_string("127.0.0.1", new error_code()),
                seeder.swig().listen_port()));
        downloadsController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity downloads = downloadsController.get();
        // The list is taken as the first child of the parent of the empty-list view.
        final RecyclerView list = (RecyclerView) ((ViewGroup) downloads.findViewById(R.id.empty_view_torrent_list).getParent()).getChildAt(0);
        waitFor("row", new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        // Tapping the row only records an intent. Robolectric does not launch the next activity
        // itself, so it is built below from that intent.
        list.getChildAt(0).performClick();
        Intent details = shadowOf(downloads).getNextStartedActivity();
        assertEquals(DetailTorrentActivity.class.getName(), details.getComponent().getClassName());
        detailsController = Robolectric.buildActivity(DetailTorrentActivity.class, details).setup();
        activity = detailsController.get();
    }

    @After
    public void tearDown() throws Exception {
        // If a test failed inside open(), detailsController is still null, and neither activity is
        // torn down.
        if (detailsController != null) {
            detailsController.pause().stop().destroy();
            downloadsController.pause().stop().destroy();
        }
        seeder.stop();
        TorrentEngine.instance.remove(id, true);
        Engines.stop();
    }

    /**
     * The check is polled for up to 30 s. Each round sleeps 100 ms for the libtorrent threads,
     * then advances the main looper clock by 100 ms so that posts delayed up to that long also
     * run.
     */
    private void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /**
     * The seed loses its second file (a quarter of the pieces), so neither side completes and
     * their connection stays; opens the details once all that the seed has is downloaded.
     */
    private void openFromPartialSeed() throws Exception {
        // Deleting b.bin takes away pieces 12 to 15. After the recheck the seed holds 12 of 16
        // pieces, so it reports DOWNLOADING instead of seeding.
        Files.delete(new File(seedDir, "movie/b.bin").toPath());
        seed.forceRecheck();
        waitFor("recheck", new Callable<Boolean>() {
            public Boolean call() {
                return seed.status().state() == TorrentStatus.State.DOWNLOADING;
            }
        });
        open();
        waitFor("download", new Callable<Boolean>() {
            public Boolean call() {
                // 12 / 16 = 0.75, which a float holds exactly, so the exact comparison can match.
                return TorrentEngine.instance.handle(id).status().progress() == 0.75f;
            }
        });
    }

    /**
     * The download is complete once the app's own handle reports seeding. The handle can be null
     * until the add has gone through, so that is checked first.
     */
    private void openDownloaded() throws Exception {
        open();
        waitFor("download", new Callable<Boolean>() {
            public Boolean call() {
                TorrentHandle th = TorrentEngine.instance.handle(id);
                return th != null && th.status().isSeeding();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends ViewDataBinding> T page(int n) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailPageFragment && f.requireArguments().getInt("page") == n) {
                return (T) DataBindingUtil.getBinding(f.requireView());
            }
        }
        throw new AssertionError("no page " + n);
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    @Test
    public void infoPageShowsTheTorrentAndItsSequentialSwitchReachesTheEngine() throws Exception {
        openDownloaded();
        final TorrentInfoBaseBinding info = page(0);
        // The page fills asynchronously, so the test waits until the file count shows "2" before
        // reading the other fields.
        waitFor("info", new Callable<Boolean>() {
            public Boolean call() {
                return text(info.fileCountText).equals("2");
            }
        });
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("movie", text(info.nameText));
        assertEquals("movie", activity.getTitle().toString());
        assertEquals(id, text(info.hashSumText));
        assertEquals(dir.getAbsolutePath(), text(info.savePathText));
        // 262144 bytes / 1024 gives the "256.0 KB" shown.
        assertEquals("256.0 KB", text(info.totalSizeText));
        assertTrue(text(info.freeSpaceText).startsWith("Free space: "));
        // Both the creation and added dates were set in setUp, so each is expected to start with
        // today's date.
        assertTrue(text(info.dateAddedText).startsWith(today));
        assertTrue(text(info.createDateText).startsWith(today));
        assertEquals("seed test", text(info.createdByText));
        assertEquals("two test files", text(info.commentText));
        assertEquals(View.VISIBLE, info.commentLayout.getVisibility());

        assertFalse(info.sequentialCheckBox.isChecked());
        // Each click of the checkbox should flip the handle's SEQUENTIAL_DOWNLOAD flag, first on
        // and then off again.
        info.sequentialCheckBox.performClick();
        assertTrue(TorrentEngine.instance.handle(id).flags().op_and(TorrentFlags.SEQUENTIAL_DOWNLOAD).op_bool());
        info.sequentialCheckBox.performClick();
        assertFalse(TorrentEngine.instance.handle(id).flags().op_and(TorrentFlags.SEQUENTIAL_DOWNLOAD).op_bool());
    }

    @Test
    public void statePageShowsTransferSwarmAndPieces() throws Exception {
        openFromPartialSeed();
        final TorrentInfoBinding state = page(1);
        waitFor("state", new Callable<Boolean>() {
            public Boolean call() {
                return text(state.downloadedView).endsWith("(75%)");
            }
        });
        // 12 pieces × 16384 = 196608 bytes, shown as 192.0 KB, out of 256.0 KB.
        assertEquals("192.0 KB / 256.0 KB (75%)", text(state.downloadedView));
        assertTrue(text(state.speedView).startsWith("\u2193 "));
        // The seed lacks only the pieces the app also lacks, so the app uploads nothing.
        assertEquals("0 B", text(state.uploadedView));
        // 12 of 16 pieces are done, and 16384 bytes is shown as the 16.0 KB piece size.
        assertEquals("12/16 (16.0 KB)", text(state.piecesView));
        assertEquals("0/0", text(state.seedsView));
        // The only peer is the incomplete seed, so it counts as a leecher, not a seed.
        assertEquals("1/1", text(state.leechersView));
        // share ratio row: nothing uploaded; availability row: the peer has 12 of 16 pieces
        assertEquals("0", text(state.shareRatioView));
        assertEquals("0.75", text(state.availabilityView));
        assertTrue(text(state.activeTimeView).matches("\\d+s"));
        // The app never completes the torrent, so its seeding time stays at zero.
        assertEquals("0s", text(state.seedingTimeView));
    }

    @Test
    public void filesPageListsFilesAndItsCheckboxSkipsAFileInTheEngine() throws Exception {
        openDownloaded();
        final RecyclerProgressBinding files = page(2);
        waitFor("files", new Callable<Boolean>() {
            public Boolean call() {
                // Row 1 is the second file, b.bin. The test waits for its status to reach 100%
                // before checking it.
                return files.recyclerView.getChildCount() == 2 && text(DataBindingUtil.<CheckableItemBinding>getBinding(
                        files.recyclerView.getChildAt(1)).status).endsWith("(100%)");
            }
        });
        assertEquals(View.GONE, files.progressBar.getVisibility());
        CheckableItemBinding row = DataBindingUtil.getBinding(files.recyclerView.getChildAt(1));
        assertEquals("movie/b.bin", text(row.name));
        // 4 pieces × 16384 = 65536 bytes, shown as 64.0 KB.
        assertEquals("64.0 KB / 64.0 KB (100%)", text(row.status));
        assertEquals(100, row.progress.getProgress());
        assertTrue(row.checkBox.isChecked());
        // Unchecking b.bin should set file 1's priority to IGNORE in the engine. The change is
        // polled because it is not expected to be visible at once, and file 0 must keep DEFAULT.
        row.checkBox.performClick();
        waitFor("priority", new Callable<Boolean>() {
            public Boolean call() {
                return TorrentEngine.instance.handle(id).filePriority(1) == Priority.IGNORE;
            }
        });
        assertEquals(Priority.DEFAULT, TorrentEngine.instance.handle(id).filePriority(0));
    }

    @Test
    public void trackersPageShowsTheTrackerAndItsStatus() throws Exception {
        open();
        final TrackerListBinding trackers = page(3);
        waitFor("tracker", new Callable<Boolean>() {
            public Boolean call() {
                // This waits until the single tracker row has a non-empty message, then expects
                // the not-working status string.
                return trackers.trackerList.getChildCount() == 1 && !text(
                        DataBindingUtil.<StatsBaseBinding>getBinding(trackers.trackerList.getChildAt(0)).message).isEmpty();
            }
        });
        StatsBaseBinding row = DataBindingUtil.getBinding(trackers.trackerList.getChildAt(0));
        assertEquals(TRACKER, text(row.url));
        assertEquals(app.getString(R.string.details_tracker_not_working), text(row.status));
    }

    @Test
    public void peersPageShowsThePeer() throws Exception {
        openFromPartialSeed();
        final TorrentListBaseBinding2 peers = page(4);
        waitFor("peer", new Callable<Boolean>() {
            public Boolean call() {
                // The peer's progress bar reaches 75 once the peer is known to hold 12 of 16
                // pieces.
                return peers.peerList.getChildCount() == 1
                        && DataBindingUtil.<TorrentStatusBaseBinding>getBinding(peers.peerList.getChildAt(0)).progressBar.getProgress() == 75;
            }
        });
        TorrentStatusBaseBinding row = DataBindingUtil.getBinding(peers.peerList.getChildAt(0));
        assertEquals("127.0.0.1", text(row.ip));
        // The app connected out to the seed's listen port, so that is the port shown for the peer.
        assertEquals("Port: " + seeder.swig().listen_port(), text(row.port));
        assertTrue(text(row.client).startsWith("libtorrent"));
        assertEquals("BitTorrent", text(row.connectionType));
        assertTrue(text(row.relevance).matches("Relevance: \\d+%"));
        assertTrue(text(row.upDownSpeed).startsWith("\u2193 "));
        // Everything downloaded came from this one peer, so its download total matches the 192.0
        // KB done.
        assertTrue(text(row.totalDownloadUpload).startsWith("Total: \u2193 192.0 KB"));
    }

    @Test
    public void piecesPageDrawsTheDonePieces() throws Exception {
        openDownloaded();
        final PiecesTabBinding pieces = page(5);
        waitFor("pieces", new Callable<Boolean>() {
            public Boolean call() {
                return text(pieces.piecesCountText).equals("16/16 (16.0 KB)");
            }
        });
        assertEquals(View.VISIBLE, ((View) pieces.piecesView.getParent()).getVisibility());
        final int done = ContextCompat.getColor(app, R.color.piece_done);
        final int[] drawn = new int[2];
        // This Canvas subclass records nothing but drawRect calls. Slot 0 counts rectangles in the
        // done colour and slot 1 counts all others.
        pieces.piecesView.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn[paint.getColor() == done ? 0 : 1]++;
            }
        });
        // A complete download means all 16 pieces are drawn as done and none in another colour.
        assertEquals(16, drawn[0]);
        assertEquals(0, drawn[1]);
        // A positive height shows the view was laid out with a size.
        assertTrue(pieces.piecesView.getHeight() > 0);
    }
}
