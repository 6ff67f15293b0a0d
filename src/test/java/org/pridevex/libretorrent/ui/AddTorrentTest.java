/*
 * Robolectric tests of adding a torrent: AddTorrentActivity opened from a magnet or a file path,
 * the FileManagerDialog activity, and the main screen's open-file menu, each checked against the
 * handles held by TorrentEngine. setUp restarts the engine and builds a v1-only two-file torrent
 * from seeded random data in a temporary folder. seed() serves it from a second libtorrent session
 * on loopback, so a magnet can fetch both metadata and data. waitFor polls with a 30-second limit
 * and idles the main looper between polls so LiveData updates and posted UI work run.
 * chooseWithFileManager runs the file manager a screen started for a result and returns that
 * result to the screen.
 */
package org.pridevex.libretorrent.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.video.hd.player.R;
import com.video.hd.player.databinding.FileManagerBinding;
import com.video.hd.player.databinding.TorrentFilesBinding;
import com.video.hd.player.databinding.TorrentMetaInfoBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libtorrent4j.AddTorrentParams;
import org.libtorrent4j.Priority;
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
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentFilesFragment;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentInfoFragment;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentViewModel;
import org.pridevex.libretorrent.ui.filemanager.FileManagerConfig;
import org.pridevex.libretorrent.ui.filemanager.FileManagerDialog;
import org.pridevex.libretorrent.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AddTorrentTest {

    private Application app;
    /**
     * Null until seed() runs; tearDown stops it when set, and the first test clears it itself
     * after stopping it.
     */
    private SessionManager seeder;
    private File seedDir;
    private byte[] torrent;
    /**
     * Hex info hash of the torrent; it goes into the magnet link and is the key for every
     * TorrentEngine.handle lookup.
     */
    private String hash;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Stopping before starting gives each test a freshly started engine, even if an earlier
        // test left one running.
        Engines.stop();
        TorrentEngine.getInstance(app).start();
        // A two-file torrent "album" whose files lie in seedDir. Version 1 only: this libtorrent
        // build crashes on the metadata exchange of hybrid (v1+v2) torrents.
        seedDir = Files.createTempDirectory("seed").toFile();
        File album = new File(seedDir, "album");
        album.mkdirs();
        // The fixed seed makes the file contents the same on every run; the two 100000-byte files
        // total 200000 bytes.
        Random random = new Random(2);
        for (String name : new String[]{"a.bin", "b.bin"}) {
            byte[] data = new byte[100000];
            random.nextBytes(data);
            Files.write(new File(album, name).toPath(), data);
        }
        torrent = new TorrentBuilder().path(album).comment("two files").flags(create_torrent.v1_only).generate().entry().bencode();
        hash = new TorrentInfo(torrent).infoHash().getBest().toHex();
    }

    @After
    public void tearDown() throws Exception {
        if (seeder != null) {
            seeder.stop();
        }
        Engines.stop();
    }

    /** Seeds the torrent from a second session listening on 127.0.0.1; returns a magnet naming that peer. */
    private String seed() throws Exception {
        seeder = new SessionManager();
        // Port 0 lets the system choose a free port, read back for the magnet; DHT is off so the
        // only way to reach the data is the peer named in the link.
        seeder.start(new SessionParams(new SettingsPack().listenInterfaces("127.0.0.1:0").enableDht(false)));
        AddTorrentParams p = new AddTorrentParams();
        p.torrentInfo(new TorrentInfo(torrent));
        p.savePath(seedDir.getAbsolutePath());
        // Clearing PAUSED and AUTO_MANAGED makes the seeder check and serve the files at once
        // instead of waiting in the session's queue.
        p.flags(p.flags().op_and(TorrentFlags.PAUSED.inv()).op_and(TorrentFlags.AUTO_MANAGED.inv()));
        TorrentHandle th = new TorrentHandle(seeder.swig().add_torrent(p.swig(), new error_code()));
        // A peer that is still checking its files turns connections away.
        long end = System.currentTimeMillis() + 30000;
        while (!th.status().isSeeding()) {
            assertTrue("seeder not ready", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
        // The x.pe parameter hands the peer's loopback address and port to the engine, so no
        // tracker or DHT is needed.
        return "magnet:?xt=urn:btih:" + hash + "&x.pe=127.0.0.1:" + seeder.swig().listen_port();
    }

    private File torrentFile(byte[] data) throws Exception {
        // Always the same name in seedDir, so a second call overwrites the first file.
        File f = new File(seedDir, "album.torrent");
        Files.write(f.toPath(), data);
        return f;
    }

    private AddTorrentActivity open(String link) {
        // The link is parsed as the intent's data; a plain absolute path to a .torrent file is
        // accepted as well as a magnet.
        Intent intent = new Intent(app, AddTorrentActivity.class).setData(Uri.parse(link));
        return Robolectric.buildActivity(AddTorrentActivity.class, intent).setup().get();
    }

    private static AddTorrentViewModel viewModel(AddTorrentActivity a) {
        // With the activity as the store, the provider returns the view model the activity already
        // created, so tests read the same state the screen shows.
        return new ViewModelProvider(a, new ViewModelProvider.NewInstanceFactory()).get(AddTorrentViewModel.class);
    }

    private static void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitForMetadata(AddTorrentActivity a) throws Exception {
        // Only an explicit FALSE ends the wait; a null value means fetching has not been reported
        // yet.
        waitFor("the metadata", () -> Boolean.FALSE.equals(viewModel(a).fetching.getValue()));
    }

    /**
     * Returns the data binding of the first fragment of the given class by looking up its root
     * view; the caller's variable fixes T, and an absent fragment fails the test.
     */
    private static <T extends androidx.databinding.ViewDataBinding> T binding(AddTorrentActivity a, Class<? extends Fragment> fragment) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return DataBindingUtil.getBinding(f.getView());
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** Runs the file manager as the starter asked, lets act choose, and hands its result back. */
    private static void chooseWithFileManager(Activity starter, FileManagerAction act) {
        ShadowActivity.IntentForResult started = shadowOf(starter).getNextStartedActivityForResult();
        // The screen must have started FileManagerDialog for a result; the dialog is then built
        // from that very intent so it gets the screen's config.
        assertEquals(FileManagerDialog.class.getName(), started.intent.getComponent().getClassName());
        FileManagerDialog dialog = Robolectric.buildActivity(FileManagerDialog.class, started.intent).setup().get();
        act.choose(dialog, binding(dialog));
        // act must end by finishing the dialog, otherwise no result is set to hand back.
        assertTrue(dialog.isFinishing());
        // receiveResult delivers the dialog's result code and intent to the starter's
        // onActivityResult, and the idle runs whatever that posts.
        shadowOf(starter).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog errorDialog(AddTorrentActivity a) {
        // The error dialog is looked up by its fragment tag "error"; a missing fragment fails with
        // NullPointerException.
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("error")).getDialog();
    }

    private static FileManagerBinding binding(FileManagerDialog dialog) {
        // The dialog's layout root is the first child of the content frame, and its binding is
        // read from there.
        return DataBindingUtil.getBinding(dialog.<ViewGroup>findViewById(android.R.id.content).getChildAt(0));
    }

    interface FileManagerAction {
        void choose(FileManagerDialog dialog, FileManagerBinding binding);
    }

    /**
     * Rows are matched on their exact text, so folders need their trailing slash ("album/") and
     * ".." means the parent; only rows currently laid out are searched.
     */
    private static void clickRow(FileManagerBinding binding, String text) {
        for (int n = 0; n < binding.recyclerView.getChildCount(); n++) {
            View row = binding.recyclerView.getChildAt(n);
            if (text.equals(((TextView) row).getText().toString())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void magnetFetchesMetadataThenAddsWithTheChosenNameAndFolder() throws Exception {
        AddTorrentActivity a = open(seed());
        waitForMetadata(a);
        // The progress bar is hidden once metadata has arrived from the seeding peer.
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());

        TorrentMetaInfoBinding info = binding(a, AddTorrentInfoFragment.class);
        assertEquals("album", info.nameInput.getText().toString());
        assertEquals("album", info.nameText.getText().toString());
        // 200000 bytes divided by 1024 gives 195.3125, shown as "195.3 KB".
        assertEquals("195.3 KB", info.sizeText.getText().toString());
        assertEquals("Hash: " + hash, info.hashText.getText().toString());
        assertEquals("Files: 2", info.fileCountText.getText().toString());
        assertTrue(info.startCheckBox.isChecked());

        // The save folder: the file manager (folder mode) goes up one folder and takes it.
        final File[] chosen = new File[1];
        info.browseButton.performClick();
        chooseWithFileManager(a, (dialog, fm) -> {
            // In folder mode the confirm button is visible; pressing it takes the folder currently
            // shown in the path text.
            assertEquals(View.VISIBLE, fm.fab.getVisibility());
            chosen[0] = new File(fm.pathText.getText().toString()).getParentFile();
            clickRow(fm, "..");
            assertEquals(chosen[0].getAbsolutePath(), fm.pathText.getText().toString());
            fm.fab.performClick();
        });
        assertEquals(chosen[0].getAbsolutePath(), info.savePathText.getText().toString());

        // Renaming changes the torrent's top folder, so the files land under chosen/"My album"
        // rather than chosen/"album".
        info.nameInput.setText("My album");
        info.sequentialCheckBox.setChecked(true);
        shadowOf(a).clickMenuItem(R.id.add_torrent_menu);

        assertTrue(a.isFinishing());
        TorrentHandle th = TorrentEngine.instance.handle(hash);
        assertNotNull(th);
        assertEquals("My album", th.name());
        assertEquals(chosen[0].getAbsolutePath(), th.savePath());
        assertTrue(th.flags().op_and(TorrentFlags.SEQUENTIAL_DOWNLOAD).op_bool());
        assertFalse(th.flags().op_and(TorrentFlags.PAUSED).op_bool());
        // The magnet's peer comes along, so the download completes.
        waitFor("the download", () -> th.status().isSeeding());
        assertArrayEquals(Files.readAllBytes(new File(seedDir, "album/b.bin").toPath()),
                Files.readAllBytes(new File(chosen[0], "My album/b.bin").toPath()));

        // After a restart, with the seed gone, the files are found again under the new name.
        seeder.stop();
        seeder = null;
        Engines.stop();
        TorrentEngine.getInstance(app).start();
        // The engine must restore the torrent on start and find its files complete under the
        // renamed folder without any peer.
        waitFor("the files after a restart", () -> TorrentEngine.instance.handle(hash) != null && TorrentEngine.instance.handle(hash).status().isSeeding());
    }

    @Test
    public void torrentFileFromTheDownloadsMenuAndFileSelectionReachTheEngine() throws Exception {
        // The torrent is written to the external storage root so the file manager can list it as a
        // row.
        Files.write(new File(Environment.getExternalStorageDirectory(), "album.torrent").toPath(), torrent);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.open_torrent_file_menu);
        chooseWithFileManager(main, (dialog, fm) -> {
            // In file mode the confirm button is hidden; clicking a file row picks it and finishes
            // the dialog.
            assertEquals(View.GONE, fm.fab.getVisibility());
            clickRow(fm, "album.torrent");
        });
        Intent started = shadowOf(main).getNextStartedActivity();
        AddTorrentActivity a = Robolectric.buildActivity(AddTorrentActivity.class, started).setup().get();
        waitForMetadata(a);
        // A .torrent file has what a magnet's metadata lacks, such as its comment.
        assertEquals("two files", this.<TorrentMetaInfoBinding>binding(a, AddTorrentInfoFragment.class).commentText.getText().toString());
        // The second pager page holds the files fragment; idling lets it be created before its
        // binding is looked up.
        a.<androidx.viewpager.widget.ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        TorrentFilesBinding files = binding(a, AddTorrentFilesFragment.class);
        assertEquals(2, files.filesList.getChildCount());
        View second = files.filesList.getChildAt(1);
        assertEquals("album/b.bin", ((TextView) second.findViewById(R.id.name)).getText().toString());
        // Clicking the second row deselects album/b.bin, which the engine records as IGNORE while
        // album/a.bin keeps DEFAULT.
        second.performClick();

        shadowOf(a).clickMenuItem(R.id.add_torrent_menu);
        TorrentHandle th = TorrentEngine.instance.handle(hash);
        assertArrayEquals(new Priority[]{Priority.DEFAULT, Priority.IGNORE}, th.filePriorities());

        // The choice outlives a restart of the engine.
        Engines.stop();
        TorrentEngine.getInstance(app).start();
        waitFor("the restored torrent", () -> TorrentEngine.instance.handle(hash) != null);
        assertArrayEquals(new Priority[]{Priority.DEFAULT, Priority.IGNORE}, TorrentEngine.instance.handle(hash).filePriorities());
    }

    @Test
    public void duplicateOrBadTorrentShowsTheErrorDialog() throws Exception {
        // The same torrent is first added straight to the engine, so adding it through the screen
        // is a duplicate.
        TorrentEngine.instance.addTorrent(null, torrent, seedDir, true);
        AddTorrentActivity a = open(torrentFile(torrent).getAbsolutePath());
        waitForMetadata(a);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("error"));
        shadowOf(a).clickMenuItem(R.id.add_torrent_menu);
        shadowOf(Looper.getMainLooper()).idle();
        // The add fails, so the screen stays open with the error dialog instead of finishing.
        assertFalse(a.isFinishing());
        assertTrue(errorDialog(a).isShowing());

        a = open(torrentFile("not a torrent".getBytes()).getAbsolutePath());
        waitForMetadata(a);
        assertTrue(errorDialog(a).isShowing());
        // Bytes that are not a torrent raise the error while loading, and no metadata is kept.
        assertNull(viewModel(a).metaInfo.get());
    }

    @Test
    public void fileManagerSavesAFileUnderTheTypedName() throws Exception {
        // Save-file mode starts in seedDir with a suggested name, shows the name field, and
        // returns the chosen folder joined with the typed name.
        FileManagerConfig config = new FileManagerConfig(FileManagerConfig.SAVE_FILE);
        config.path = seedDir.getAbsolutePath();
        config.fileName = "new.torrent";
        Intent intent = new Intent(app, FileManagerDialog.class).putExtra(FileManagerDialog.TAG_CONFIG, config);
        FileManagerDialog dialog = Robolectric.buildActivity(FileManagerDialog.class, intent).setup().get();
        FileManagerBinding fm = binding(dialog);
        assertEquals(View.VISIBLE, fm.fileNameInput.getVisibility());
        assertEquals("new.torrent", fm.fileNameInput.getText().toString());
        clickRow(fm, "album/");
        fm.fileNameInput.setText("other.torrent");
        fm.fab.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // Entering album/ and typing a new name yields seedDir/album/other.torrent as the result
        // URI's path.
        assertEquals(new File(seedDir, "album/other.torrent").getAbsolutePath(), shadowOf(dialog).getResultIntent().getData().getPath());
    }
}
