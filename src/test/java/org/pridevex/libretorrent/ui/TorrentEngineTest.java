package org.pridevex.libretorrent.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;
import com.video.hd.player.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libtorrent4j.AddTorrentParams;
import org.libtorrent4j.Entry;
import org.libtorrent4j.SessionManager;
import org.libtorrent4j.SessionParams;
import org.libtorrent4j.SettingsPack;
import org.libtorrent4j.TorrentBuilder;
import org.libtorrent4j.TorrentFlags;
import org.libtorrent4j.TorrentHandle;
import org.libtorrent4j.TorrentInfo;
import org.libtorrent4j.swig.create_torrent;
import org.libtorrent4j.swig.error_code;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentActivity;
import org.pridevex.libretorrent.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TorrentEngineTest {

    /**
     * The seeder is only created by the download test. tearDown stops it when it is non-null, and
     * the test itself nulls it after stopping it early.
     */
    private SessionManager seeder;
    private File dir;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("torrents").toFile();
        Engines.stop(); // an engine left by an earlier test class belongs to an earlier Application
        TorrentEngine.getInstance(RuntimeEnvironment.getApplication()).start();
    }

    @After
    public void tearDown() throws Exception {
        if (seeder != null) {
            seeder.stop();
        }
        Engines.stop();
    }

    /** Seeds random data from a second session listening on 127.0.0.1; returns a magnet naming that peer. */
    static String seed(SessionManager seeder, byte[] data) throws Exception {
        File seedDir = Files.createTempDirectory("seed").toFile();
        Files.write(new File(seedDir, "data.bin").toPath(), data);
        // The v1_only flag builds a v1-only torrent, so its info hash fits the urn:btih magnet
        // built below.
        byte[] torrent = new Entry(new TorrentBuilder().path(new File(seedDir, "data.bin")).flags(create_torrent.v1_only).generate().entry().swig()).bencode();
        SettingsPack sp = new SettingsPack().listenInterfaces("127.0.0.1:0").enableDht(false);
        seeder.start(new SessionParams(sp));
        AddTorrentParams p = new AddTorrentParams();
        p.torrentInfo(new TorrentInfo(torrent));
        p.savePath(seedDir.getAbsolutePath());
        // Clearing PAUSED and AUTO_MANAGED starts seeding at once, with the session's queue unable
        // to pause it.
        p.flags(p.flags().op_and(TorrentFlags.PAUSED.inv()).op_and(TorrentFlags.AUTO_MANAGED.inv()));
        final TorrentHandle th = new TorrentHandle(seeder.swig().add_torrent(p.swig(), new error_code()));
        waitFor("seeding", () -> th.status().isSeeding());
        // x.pe gives the seed's loopback address and port, so the app can find the peer with no
        // tracker or DHT.
        return "magnet:?xt=urn:btih:" + new TorrentInfo(torrent).infoHash().getBest().toHex()
                + "&dn=data.bin&x.pe=127.0.0.1:" + seeder.swig().listen_port();
    }

    /**
     * This polls every 100 ms for up to 30 s. Between rounds, idle() runs the main looper tasks
     * already due, without moving its clock forward.
     */
    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling here lets work posted during setup run before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the add-link dialog from the menu, types the link and presses Add; returns the dialog. */
    private static AlertDialog addLink(MainActivity activity, String link) {
        // The dialog is found by its "add_link" fragment tag after the menu click. Its positive
        // button is then pressed with the typed link.
        shadowOf(activity).clickMenuItem(R.id.add_link_menu);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("add_link");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        ((TextInputLayout) dialog.findViewById(R.id.layout_link)).getEditText().setText(link);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is returned so callers can check whether it closed or stayed open with an
        // error.
        return dialog;
    }

    /** The add-link hand-off: the add-torrent screen's intent, with the link. */
    private static Intent handOff(MainActivity activity, String link) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), intent.getComponent().getClassName());
        // The link must reach the add screen unchanged, as the intent's data.
        assertEquals(link, intent.getDataString());
        return intent;
    }

    private static AddTorrentActivity addScreen(MainActivity activity, String link) {
        // Robolectric only records started activities, so the add screen is built here from the
        // intent the menu produced.
        return Robolectric.buildActivity(AddTorrentActivity.class, handOff(activity, link)).setup().get();
    }

    private static RecyclerView list(MainActivity activity) {
        View empty = activity.findViewById(R.id.empty_view_torrent_list);
        RecyclerView list = (RecyclerView) ((ViewGroup) empty.getParent()).getChildAt(0);
        // A fixed 480×800 measure and layout makes the RecyclerView create its child rows. This
        // happens on every call, so rows added since the last call show up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String rowText(MainActivity activity, int id) {
        RecyclerView list = list(activity);
        // This returns null while the list has no rows, so polling checks can compare it with
        // equals safely.
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void magnetFromAddLinkDialogIsListedPausedResumedAndRemoved() throws Exception {
        final MainActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view_torrent_list).getVisibility());

        // The hash is made up and no peer has it, so the torrent stays at fetching metadata.
        String hash = "0123456789abcdef0123456789abcdef01234567";
        String magnet = "magnet:?xt=urn:btih:" + hash + "&dn=listed";
        AlertDialog dialog = addLink(activity, magnet);
        assertFalse(dialog.isShowing());
        handOff(activity, magnet);
        // The torrent is added through the engine directly; this test does not drive the add
        // screen.
        TorrentEngine.instance.addLink(magnet, dir);
        waitFor("row", () -> "listed".equals(rowText(activity, R.id.name)));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view_torrent_list).getVisibility());
        assertEquals("Downloading metadata", rowText(activity, R.id.status));

        // The same button toggles between pause and resume. After a pause its content description
        // reads "Resume".
        list(activity).getChildAt(0).findViewById(R.id.pause).performClick();
        waitFor("paused", () -> "Paused".equals(rowText(activity, R.id.status)));
        assertTrue(TorrentEngine.isPaused(TorrentEngine.instance.handle(hash).status()));
        assertEquals("Resume", list(activity).getChildAt(0).findViewById(R.id.pause).getContentDescription());

        list(activity).getChildAt(0).findViewById(R.id.pause).performClick();
        waitFor("resumed", () -> "Downloading metadata".equals(rowText(activity, R.id.status)));
        assertFalse(TorrentEngine.isPaused(TorrentEngine.instance.handle(hash).status()));

        // A long press asks for confirmation, and its positive button removes the torrent, so the
        // empty view comes back and the handle is gone.
        list(activity).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("removed", () -> activity.findViewById(R.id.empty_view_torrent_list).getVisibility() == View.VISIBLE);
        assertNull(TorrentEngine.instance.handle(hash));
    }

    @Test
    public void badLinksAreRefusedAndAFailedAddShowsTheErrorDialog() throws Exception {
        final MainActivity activity = open();
        // A blank link and a non-link text each keep the dialog open, and each shows its own
        // error.
        AlertDialog dialog = addLink(activity, " ");
        TextInputLayout layout = dialog.findViewById(R.id.layout_link);
        assertTrue(dialog.isShowing());
        assertEquals("Enter a link", layout.getError().toString());
        layout.getEditText().setText("not a link");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Not a magnet link or torrent URL", layout.getError().toString());
        dialog.dismiss();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The local server answers every path with an HTML page and status 200. The add screen
        // downloads that page and is expected to reject it as a torrent.
        server.createContext("/", exchange -> {
            byte[] body = "<html>not a torrent</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AddTorrentActivity adding;
        try {
            String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/file.torrent";
            addLink(activity, link);
            adding = addScreen(activity, link);
            // The error dialog appears asynchronously, so the test waits for its "error" fragment.
            // The server is stopped in finally, even on a timeout.
            waitFor("error dialog", () -> adding.getSupportFragmentManager().findFragmentByTag("error") != null);
        } finally {
            server.stop(0);
        }
        Dialog error = ((DialogFragment) adding.getSupportFragmentManager().findFragmentByTag("error")).getDialog();
        assertTrue(error.isShowing());
        assertTrue(((TextView) ((ViewGroup) error.findViewById(R.id.expansion_header).getParent()).getChildAt(0))
                .getText().toString().startsWith("Could not get the torrent"));
        ExpandableLayout details = error.findViewById(R.id.expandable_layout);
        // The error details start collapsed and open when the header is clicked. They are expected
        // to contain an exception's text.
        assertFalse(details.isExpanded());
        error.findViewById(R.id.expansion_header).performClick();
        assertTrue(details.isExpanded());
        assertTrue(((TextView) error.findViewById(R.id.comment)).getText().toString().contains("Exception"));
        // The failed fetch must not leave any torrent in the engine's list.
        assertEquals(0, TorrentEngine.instance.torrents().getValue().size());
    }

    @Test
    public void torrentSeededOnLoopbackDownloadsToCompletion() throws Exception {
        // 300000 bytes of fixed random data are used, so the saved file can be compared byte for
        // byte.
        byte[] data = new byte[300000];
        new Random(1).nextBytes(data);
        seeder = new SessionManager();
        String magnet = seed(seeder, data);
        final MainActivity activity = open();
        addLink(activity, magnet);
        AddTorrentActivity adding = addScreen(activity, magnet);
        // The add screen's progress view is gone once the metadata has come from the seed. Only
        // then is the add menu item pressed.
        waitFor("metadata", () -> adding.findViewById(R.id.progress).getVisibility() == View.GONE);
        shadowOf(adding).clickMenuItem(R.id.add_torrent_menu);
        waitFor("download", () -> "Seeding".equals(rowText(activity, R.id.status)));
        assertEquals("data.bin", rowText(activity, R.id.name));
        assertEquals(100, ((ProgressBar) list(activity).getChildAt(0).findViewById(R.id.progress)).getProgress());
        assertArrayEquals(data, Files.readAllBytes(new File(TorrentEngine.instance.saveDir(), "data.bin").toPath()));

        // the metadata fetched for the magnet is kept: after a restart, with the seed gone, it is known at once
        seeder.stop();
        seeder = null;
        Engines.stop();
        TorrentEngine.getInstance(RuntimeEnvironment.getApplication()).start();
        // The torrent returns after the restart, and it already has metadata even though no peer
        // is left to supply it.
        waitFor("restored", () -> TorrentEngine.instance.torrents().getValue().size() == 1);
        assertTrue(TorrentEngine.instance.torrents().getValue().get(0).hasMetadata());
    }

    @Test
    public void restartKeepsTorrentsWithTheirFolderAndPause() throws Exception {
        String hash = "0123456789abcdef0123456789abcdef01234567";
        TorrentEngine.instance.addLink("magnet:?xt=urn:btih:" + hash + "&dn=kept", dir);
        // Pausing before the stop checks that the paused state, as well as the save folder, is
        // restored by the next start.
        TorrentEngine.instance.pause(hash);
        Engines.stop();

        TorrentEngine.getInstance(RuntimeEnvironment.getApplication()).start();
        waitFor("restored", () -> TorrentEngine.instance.torrents().getValue().size() == 1);
        assertEquals(dir.getAbsolutePath(), TorrentEngine.instance.handle(hash).savePath());
        assertTrue(TorrentEngine.isPaused(TorrentEngine.instance.handle(hash).status()));
    }
}
