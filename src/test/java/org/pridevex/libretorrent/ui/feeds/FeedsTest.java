/*
 * Robolectric tests of the feeds screen: adding and editing channels with the dialog, refreshes
 * that fetch RSS from a local SearchServer, the items list opening the add-torrent screen, auto
 * start adding items to the engine, and errors shown on rows. The first @Before starts one
 * SearchServer over a temporary catalogue folder, and it serves every test of the class. The
 * engine is restarted before each test. After each test, the catalogue's torrents are removed and
 * the FeedStore singleton is closed, so the next get opens storage anew. Fetches run off the main
 * thread, so waitFor idles the main looper while it polls for an expected state.
 */
package org.pridevex.libretorrent.ui.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.R;
import com.video.hd.player.databinding.AddFeedBinding;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libtorrent4j.Sha1Hash;
import org.libtorrent4j.TorrentFlags;
import org.libtorrent4j.TorrentHandle;
import org.pridevex.libretorrent.ui.addfeed.AddFeedViewModel;
import org.pridevex.libretorrent.ui.Engines;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentActivity;
import org.pridevex.libretorrent.ui.filemanager.FileManagerConfig;
import org.pridevex.libretorrent.ui.filemanager.FileManagerDialog;
import org.pridevex.libretorrent.ui.TorrentEngine;
import org.pridevex.libretorrent.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import searchservice.SearchServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedsTest {

    static SearchServer server;
    static File folder;
    /**
     * 200 KiB of pseudo-random bytes written as the catalogue video; the fixed Random seed gives
     * the same content on every run.
     */
    static byte[] video = new byte[200 * 1024];

    /**
     * Kept so a test can pause, stop and destroy the activity to act out a restart.
     */
    ActivityController<MainActivity> controller;

    /** One search service on 127.0.0.1 for the class: a video and a text file dated 2020. */
    @Before
    public void startService() throws Exception {
        Engines.stop(); // one left by an earlier test belongs to an earlier Application
        TorrentEngine.getInstance(RuntimeEnvironment.getApplication()).start();
        // The engine is restarted every test, but the server and its catalogue are built only on
        // the first call.
        if (server != null) return;
        folder = Files.createTempDirectory("catalogue").toFile();
        new Random(3).nextBytes(video);
        Files.write(new File(folder, "Big Buck Bunny.mkv").toPath(), video);
        Files.write(new File(folder, "readme.txt").toPath(), "feeds".getBytes("UTF-8"));
        // The feed's item for readme.txt takes this modification time as its pubDate, and the
        // items screen is expected to show 2020.
        new File(folder, "readme.txt").setLastModified(1_600_000_000_000L);
        // Binding port 0 picks a free port, and the socket is closed before the server is given
        // that port.
        try (ServerSocket s = new ServerSocket(0)) {
            server = new SearchServer(folder, 0, s.getLocalPort());
        }
        server.start();
    }

    @After
    public void tearDown() {
        // Auto start may have added catalogue torrents; each is removed by hash with false, so
        // files on disk stay.
        for (SearchServer.Entry e : server.catalogue) {
            TorrentEngine.getInstance(RuntimeEnvironment.getApplication()).remove(e.hash, false);
        }
        closeStore();
    }

    /**
     * Closing and clearing the singleton forces the next FeedStore.get to reopen storage, which is
     * how the restart test checks what was saved.
     */
    private static void closeStore() {
        if (FeedStore.instance != null) {
            FeedStore.instance.close();
            FeedStore.instance = null;
        }
    }

    @AfterClass
    public static void stopService() throws InterruptedException {
        server.stop();
        Engines.stop();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 300 tries 100 ms apart (about 30 seconds); the looper is idled before each check,
        // and the test fails if the condition never holds.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(100);
        }
        fail("timed out waiting for " + what);
    }

    /** The downloads screen, its menu's feeds item chosen. */
    private FeedFragment openFeeds() {
        // Builds a new main activity each call; choosing the feeds menu item puts FeedFragment in
        // the main container.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.feeds_menu);
        shadowOf(Looper.getMainLooper()).idle();
        return (FeedFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_fragmentContainer);
    }

    private static AddFeedDialog dialog(FeedFragment feeds) {
        // Idles first so the dialog fragment started by the fab or a long click is committed
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (AddFeedDialog) feeds.getParentFragmentManager().findFragmentByTag(AddFeedDialog.TAG);
    }

    private static void press(AddFeedDialog dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a channel through the dialog: url, auto start (with sequential and private), then name and folder if given. */
    private static void addChannel(FeedFragment feeds, String url, String name, File path, boolean autoStart) {
        // The looper is idled after the check boxes change, so the dialog can react to auto start
        // before name and folder are typed; the name field starts disabled.
        feeds.binding.fab.performClick();
        AddFeedDialog dialog = dialog(feeds);
        AddFeedBinding b = dialog.binding;
        b.commentEdit.setText(url);
        b.autoStartCheckBox.setChecked(autoStart);
        b.sequentialCheckBox.setChecked(autoStart);
        b.privateCheckBox.setChecked(autoStart);
        shadowOf(Looper.getMainLooper()).idle();
        if (name != null) {
            b.nameEdit.setText(name);
        }
        if (path != null) {
            b.pathEdit.setText(path.getAbsolutePath());
        }
        press(dialog);
        // A dialog that is gone or hidden after the press means the input was accepted.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out 1600 pixels tall so several rows are bound; gives null when fewer than
        // position + 1 rows exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildCount() > position ? list.getChildAt(position) : null;
    }

    private static String text(RecyclerView list, int position, int id) {
        View row = row(list, position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void channelAddedAndEditedWithTheDialogIsKeptAcrossRestarts() throws Exception {
        FeedFragment feeds = openFeeds();
        RecyclerView list = feeds.binding.emptyRecyclerView;
        // With no channels stored, the empty text shows.
        assertEquals(View.VISIBLE, feeds.binding.emptyText.getVisibility());

        feeds.binding.fab.performClick();
        AddFeedDialog dialog = dialog(feeds);
        assertEquals(AddFeedViewModel.Mode.ADD, dialog.viewModel.getMode());
        assertEquals(View.VISIBLE, dialog.binding.folderChooserButton.getVisibility());
        // A new channel's folder defaults to the engine's save folder, and the name field stays
        // disabled until auto start is checked.
        assertEquals(TorrentEngine.getInstance(feeds.requireContext()).saveDir().getAbsolutePath(), dialog.binding.pathEdit.getText().toString());
        assertFalse(dialog.binding.nameLayout.isEnabled());
        // Pressing with no URL leaves the dialog open and sets the empty-URL error.
        press(dialog);
        assertEquals(feeds.getString(R.string.feed_error_empty_url), dialog.binding.commentLayout.getError().toString());

        File path = Files.createTempDirectory("feed").toFile();
        dialog.binding.folderChooserButton.performClick();
        // The chooser is started as a plain activity here, and its pick is delivered as a result
        // to the main activity.
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FileManagerDialog.class.getName(), chooser.getComponent().getClassName());
        assertEquals(FileManagerConfig.DIR_CHOOSER, ((FileManagerConfig) chooser.getSerializableExtra(FileManagerDialog.TAG_CONFIG)).type);
        shadowOf(controller.get()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(path)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(path.getAbsolutePath(), dialog.binding.pathEdit.getText().toString());
        // A path that is not a feed still gets saved as a channel; only its URL on the row is
        // awaited.
        String url = server.baseUrl() + "/none.xml";
        dialog.binding.commentEdit.setText(url);
        press(dialog);
        waitFor("the row", () -> url.equals(text(list, 0, R.id.url)));
        assertEquals(View.GONE, feeds.binding.emptyText.getVisibility());

        // A long click reopens the dialog in EDIT mode, filled from the stored channel.
        row(list, 0).performLongClick();
        dialog = dialog(feeds);
        assertEquals(AddFeedViewModel.Mode.EDIT, dialog.viewModel.getMode());
        assertEquals(url, dialog.binding.commentEdit.getText().toString());
        assertEquals(path.getAbsolutePath(), dialog.binding.pathEdit.getText().toString());
        dialog.binding.autoStartCheckBox.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.binding.nameEdit.setText("Mine");
        // Sequential is left unchecked here, so the stored channel is expected to have autoStart
        // and isPrivate set but not sequential.
        dialog.binding.privateCheckBox.setChecked(true);
        dialog.binding.commentEdit.setText(server.baseUrl() + "/rss");
        press(dialog);
        waitFor("the edit", () -> "Mine".equals(text(list, 0, R.id.name)));

        // Destroying the activity and closing the store makes the reopened screen read the channel
        // back from storage; a count of one shows the edit replaced the channel instead of adding
        // one.
        controller.pause().stop().destroy();
        closeStore();
        feeds = openFeeds();
        RecyclerView again = feeds.binding.emptyRecyclerView;
        waitFor("the kept row", () -> "Mine".equals(text(again, 0, R.id.name)));
        assertEquals(server.baseUrl() + "/rss", text(again, 0, R.id.url));
        FeedChannel ch = FeedStore.get(feeds.requireContext()).loadChannels().get(0);
        assertEquals(path.getAbsolutePath(), ch.path);
        assertTrue(ch.autoStart && ch.isPrivate && !ch.sequential);
        assertEquals(1, FeedStore.get(feeds.requireContext()).loadChannels().size());
    }

    @Test
    public void refreshFetchesEachFeedAndShowsTheLastUpdateOnTheRow() throws Exception {
        FeedFragment feeds = openFeeds();
        RecyclerView list = feeds.binding.emptyRecyclerView;
        addChannel(feeds, server.baseUrl() + "/rss", null, null, false);
        // With no name given, the row takes the feed's own title, "Search service", after the
        // first refresh.
        waitFor("the first refresh", () -> "Search service".equals(text(list, 0, R.id.name)));
        assertTrue(text(list, 0, R.id.last_update).startsWith("Last update: "));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.error).getVisibility());

        FeedStore store = FeedStore.get(feeds.requireContext());
        FeedChannel ch = store.loadChannels().get(0);
        List<FeedItem> items = store.items(ch.id);
        // Items come back in catalogue order, each linking the entry's magnet, and pubDate equals
        // the file time set in startService.
        assertEquals(2, items.size());
        assertEquals("Big Buck Bunny.mkv", items.get(0).title);
        assertEquals(server.catalogue.get(0).magnet, items.get(0).link);
        assertEquals("readme.txt", items.get(1).title);
        assertEquals(server.catalogue.get(1).magnet, items.get(1).link);
        assertEquals(1_600_000_000_000L, items.get(1).pubDate);

        // The 5 ms pause makes the second refresh's lastUpdate strictly greater than the first,
        // even on a millisecond clock.
        Thread.sleep(5);
        feeds.onRefresh();
        assertTrue(feeds.binding.swipeRefresh.isRefreshing());
        waitFor("the refresh", () -> !feeds.binding.swipeRefresh.isRefreshing());
        assertTrue(store.loadChannels().get(0).lastUpdate > ch.lastUpdate);
        // Refetching the same feed keeps two items rather than adding duplicates.
        assertEquals(2, store.items(ch.id).size());
    }

    @Test
    public void itemsAreListedAndAnItemsMenuOpensTheAddTorrentScreenWithItsLink() throws Exception {
        FeedFragment feeds = openFeeds();
        RecyclerView list = feeds.binding.emptyRecyclerView;
        addChannel(feeds, server.baseUrl() + "/rss", null, null, false);
        waitFor("the first refresh", () -> "Search service".equals(text(list, 0, R.id.name)));

        // Clicking the channel row opens FeedItemsFragment in the same container, titled with the
        // channel's name.
        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FeedItemsFragment items = (FeedItemsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_fragmentContainer);
        RecyclerView rows = items.binding.recyclerView;
        assertEquals("Search service", items.binding.toolbar.getTitle().toString());
        assertEquals(View.GONE, items.binding.emptyView.getVisibility());
        assertEquals("Big Buck Bunny.mkv", text(rows, 0, R.id.title));
        assertEquals("readme.txt", text(rows, 1, R.id.title));
        assertTrue(text(rows, 1, R.id.pub_date).contains("2020"));

        // The row's menu button opens a popup; its listener is called with the add-torrent item,
        // which should start AddTorrentActivity with the item's magnet as data.
        row(rows, 1).findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.add_torrent_feed_menu));
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AddTorrentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.catalogue.get(1).magnet, started.getDataString());
    }

    @Test
    public void autoStartAddsNewItemsToTheEngineWithTheChannelsFolderAndChoices() throws Exception {
        FeedFragment feeds = openFeeds();
        RecyclerView list = feeds.binding.emptyRecyclerView;
        File path = Files.createTempDirectory("auto").toFile();
        // With auto start, addChannel also checks sequential and private, and gives its own
        // folder.
        addChannel(feeds, server.baseUrl() + "/rss", "Auto", path, true);
        waitFor("the first refresh", () -> text(list, 0, R.id.last_update).startsWith("Last update: "));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.error).getVisibility());

        TorrentEngine engine = TorrentEngine.getInstance(feeds.requireContext());
        TorrentHandle th = engine.handle(server.catalogue.get(0).hash);
        assertEquals(path.getAbsolutePath(), th.savePath());
        // Sequential maps to SEQUENTIAL_DOWNLOAD, and private is expected to show as DISABLE_PEX
        // on the handle.
        assertTrue(th.flags().op_and(TorrentFlags.SEQUENTIAL_DOWNLOAD).op_bool());
        assertTrue(th.flags().op_and(TorrentFlags.DISABLE_PEX).op_bool());
        // The second catalogue entry is added as well, since auto start covers every new item.
        assertTrue(engine.handle(server.catalogue.get(1).hash) != null);

        // A second refresh, with both items already in the engine, must still leave the row
        // without an error.
        feeds.onRefresh();
        waitFor("the second refresh", () -> !feeds.binding.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.error).getVisibility());
    }

    @Test
    public void aUrlThatDoesNotAnswerOrIsNotAFeedShowsItsErrorOnTheRow() throws Exception {
        FeedFragment feeds = openFeeds();
        RecyclerView list = feeds.binding.emptyRecyclerView;
        int closed;
        // Binding and closing a socket yields a port with no listener, so fetching from it is
        // refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        addChannel(feeds, "http://127.0.0.1:" + closed + "/rss", null, null, false);
        // The search path answers but is not RSS, so that row gets the not-RSS message.
        addChannel(feeds, server.baseUrl() + "/search?q=bunny", null, null, false);
        String notRss = feeds.getString(R.string.feed_error_not_rss);
        // The first row's error text must mention "refused"; the second must match the not-RSS
        // string exactly.
        waitFor("the errors", () -> text(list, 0, R.id.error).contains("refused") && notRss.equals(text(list, 1, R.id.error)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.error).getVisibility());
        // A channel whose fetch fails keeps the never-updated text and stores no items.
        assertEquals(feeds.getString(R.string.feed_never_updated), text(list, 1, R.id.last_update));
        assertTrue(FeedStore.get(feeds.requireContext()).items(FeedStore.get(feeds.requireContext()).loadChannels().get(1).id).isEmpty());
    }
}
