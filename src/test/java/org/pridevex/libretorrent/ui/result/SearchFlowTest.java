/*
 * Runs the search screens end to end in Robolectric against a real SearchServer whose catalogue is
 * a temporary folder of two files. Before each test the splash activity runs so the shipped config
 * is loaded into the AppConfig singleton, and the first test also builds the folder and starts the
 * server that the static fields then share until stopService. Each test points AppConfig.searchUrl
 * at the server or at a closed port, drives SearchActivity or ResultActivity, and reads the
 * outcome from started intents, list rows and toasts. Replies arrive after an HTTP round trip, so
 * waitFor alternates idling the main looper with short sleeps until the expected state shows.
 */
package org.pridevex.libretorrent.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.activity.PermissionActivity;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.databinding.TorrentItemBinding;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentActivity;
import org.pridevex.libretorrent.ui.main.MainActivity;
import org.pridevex.libretorrent.ui.search.SearchActivity;
import org.pridevex.libretorrent.ui.search.SearchHistoryDb;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import searchservice.SearchServer;

@RunWith(RobolectricTestRunner.class)
public class SearchFlowTest {

    static File folder;
    static byte[] video = new byte[300 * 1024];
    /**
     * Null until the first startService, which is how later tests skip a second start.
     */
    static SearchServer server;

    /** One catalogue and server for the class, started inside the first test. */
    @Before
    public void startService() throws Exception {
        // Runs ahead of the early return, so every test, not only the first, begins after the
        // splash with its started activities cleared.
        shippedConfig();
        if (server != null) return;
        System.setProperty("libretorrent.listen", "127.0.0.1:0");
        folder = Files.createTempDirectory("catalogue").toFile();
        // The fixed seed gives the same 300 * 1024 = 307200 bytes on every run; the result row
        // later shows that size as "300.0 KB" (307200 / 1024 = 300.0).
        new Random(7).nextBytes(video);
        // Only this name contains both words of the first test's term, which expects exactly one
        // hit; the notes file is a catalogue entry that does not match.
        Files.write(new File(folder, "Ubuntu Live 1080p.mkv").toPath(), video);
        Files.write(new File(folder, "debian notes.txt").toPath(), "notes".getBytes("UTF-8"));
        server = new SearchServer(folder, 0, freePort());
        server.start();
    }

    @AfterClass
    public static void stopService() {
        server.stop();
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick an unused port; the socket is closed on return so the number
        // can be handed on, and the third test uses such a released port as one nothing listens
        // on.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // At most 600 rounds of a looper idle plus a 100 ms sleep, about a minute, before the test
        // fails with the given label.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(100);
        }
        fail("timed out waiting for " + what);
    }

    /** The splash reads the config that stubs/firebase-storage ships, house apps in it, as in the start. */
    private static void shippedConfig() {
        System.setProperty("firebase.storage.dir", "stubs/firebase-storage");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(PermissionActivity.class).setup();
        // Advances the main looper two seconds so the splash's delayed work runs; the assertion
        // then shows the two house apps from the stub config were loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, AppConfig.getInstance().popularApps.size());
        // Drops what the splash started, so getNextStartedActivity in a test returns only
        // activities that test caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Measures and lays out the window's decor view, as a shown window is. */
    private static <T extends Activity> T shown(T activity) {
        View decor = activity.getWindow().getDecorView();
        // An exact 1080 x 1920 pass gives the RecyclerView a size, so its rows are bound and
        // findViewHolderForAdapterPosition does not return null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static ResultActivity results(String term) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("NAME", term);
        return shown(Robolectric.buildActivity(ResultActivity.class, intent).setup().get());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    private static SearchActivity search() {
        return shown(Robolectric.buildActivity(SearchActivity.class).setup().get());
    }

    /** Types term into the search box and presses the keyboard's search key. */
    private static void typeAndSearch(SearchActivity activity, String term) {
        EditText box = activity.findViewById(R.id.view_search);
        box.setText(term);
        // Calls the box's editor-action handling as the search key would, so the activity's own
        // listener receives the term.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchOpensResultsAndATapHandsTheMagnetToTheAddScreen() throws Exception {
        AppConfig.getInstance().searchUrl = server.baseUrl() + "/";
        SearchActivity search = search();
        // The spaces are trimmed before ResultActivity starts, as the next assertion shows, while
        // the case is kept, and the server still matches "1080P" against "1080p".
        typeAndSearch(search, " ubuntu 1080P ");
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ubuntu 1080P", opened.getStringExtra("NAME"));

        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, opened).setup().get();
        waitFor("results", () -> !activity.items.isEmpty());
        assertEquals(1, activity.items.size());

        RecyclerView list = shown(activity).binding.recyclerView;
        TorrentItemBinding row = ((ResultListAdapter.ResultViewHolder) list.findViewHolderForAdapterPosition(0)).binding;
        assertEquals("Ubuntu Live 1080p.mkv", row.title.getText().toString());
        assertEquals("300.0 KB", row.size2.getText().toString());
        assertEquals(0, row.tag.getVisibility());

        row.mainLinear.performClick();
        // The expected magnet comes from the server's own catalogue entry, not from text on the
        // row.
        String magnet = server.catalogue.get(0).magnet;
        // A one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] add = new Intent[1];
        // The tap resolves the magnet over HTTP, as the failed lookup in the third test shows, so
        // the hand-off is polled rather than read at once.
        waitFor("the magnet hand-off", () -> (add[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AddTorrentActivity.class.getName(), add[0].getComponent().getClassName());
        assertEquals(magnet, add[0].getDataString());
    }

    @Test
    public void historyIsListedNewestFirstReopensAndClearsOnConfirm() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = shown(controller.get());
        typeAndSearch(activity, "debian");
        controller.pause().resume();
        // History stamps are whole seconds, so waiting for the next second makes "ubuntu" strictly
        // newer than "debian".
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) Thread.sleep(20);
        typeAndSearch(activity, "ubuntu");
        controller.pause().resume();

        RecyclerView list = shown(activity).findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        TextView older = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name);
        assertEquals("ubuntu", first.getText().toString());
        assertEquals("debian", older.getText().toString());

        // Cleared first so the next started activity is the one the row tap opens, not the
        // ResultActivity launches from the two searches.
        shadowOf(activity).clearNextStartedActivities();
        older.performClick();
        assertEquals("debian", shadowOf(activity).getNextStartedActivity().getStringExtra("NAME"));

        activity.findViewById(R.id.icon_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After clearing, the list has no adapter at all rather than an empty one, and the stored
        // history is empty too.
        assertEquals(null, list.getAdapter());
        assertTrue(new SearchHistoryDb(activity).getHistory().isEmpty());

        shadowOf(activity).clickMenuItem(R.id.download);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyTermNoMatchFailedSearchAndFailedLookupAreReported() throws Exception {
        SearchActivity search = search();
        typeAndSearch(search, "   ");
        assertEquals("Please enter text", toast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        AppConfig.getInstance().searchUrl = server.baseUrl();
        // "fedora" matches neither file, so the search reaches the server and succeeds with no
        // items, which shows the no-results toast rather than the failure one.
        ResultActivity none = results("fedora");
        waitFor("no results", () -> none.getString(R.string.result_none).equals(toast()));

        none.openResult(new ResultItem("x", 0, "", 0, "", server.baseUrl() + "/magnet?id=00"));
        waitFor("failed lookup", () -> none.getString(R.string.result_magnet_failed).equals(toast()));

        // A port just released by freePort has no listener, so the request fails, the
        // search-failed toast shows and no items are kept.
        AppConfig.getInstance().searchUrl = "http://127.0.0.1:" + freePort();
        ResultActivity failed = results("ubuntu");
        waitFor("failed search", () -> failed.getString(R.string.result_search_failed).equals(toast()));
        assertTrue(failed.items.isEmpty());
    }
}
