/*
 * Robolectric tests that drive the create-torrent dialog of the main screen through its form, the
 * file chooser results and the save file manager, then check the torrent file written and the
 * running engine. setUp starts a fresh engine, opens the main activity, picks the create-torrent
 * menu item and finds the dialog by its tag. Each test fills the form and presses the positive
 * button. buildAndSave then completes the save chooser and polls the view model's state until
 * FINISHED or ERROR. tearDown removes any torrent a test seeded and stops the engines.
 */
package org.pridevex.libretorrent.ui.createtorrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.video.hd.player.R;
import com.video.hd.player.databinding.FileManagerBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libtorrent4j.AnnounceEntry;
import org.libtorrent4j.FileStorage;
import org.libtorrent4j.TorrentFlags;
import org.libtorrent4j.TorrentHandle;
import org.libtorrent4j.TorrentInfo;
import org.pridevex.libretorrent.ui.errorreport.ErrorReportDialog;
import org.pridevex.libretorrent.ui.filemanager.FileManagerConfig;
import org.pridevex.libretorrent.ui.filemanager.FileManagerDialog;
import org.pridevex.libretorrent.ui.Engines;
import org.pridevex.libretorrent.ui.TorrentEngine;
import org.pridevex.libretorrent.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateTorrentTest {

    /**
     * A new temporary folder for each test; it holds the seed files and the saved .torrent file.
     */
    private File dir;
    private MainActivity activity;
    private CreateTorrentDialog dialog;
    /**
     * Hex info hash of a torrent a test added to the engine, or null; tearDown removes it and
     * passes false, so the files on disk stay.
     */
    private String seeded;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("create").toFile();
        Engines.stop(); // one left by an earlier test class belongs to an earlier Application
        // The engine is started before the activity is built, so the activity and the seeding step
        // find it running.
        TorrentEngine.getInstance(RuntimeEnvironment.getApplication()).start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The menu click only queues the dialog; idling lets the fragment transaction commit
        // before the lookup by tag.
        shadowOf(activity).clickMenuItem(R.id.create_torrent_menu);
        idle();
        dialog = (CreateTorrentDialog) activity.getSupportFragmentManager().findFragmentByTag(CreateTorrentDialog.TAG);
    }

    @After
    public void tearDown() throws Exception {
        if (seeded != null) {
            TorrentEngine.getInstance(RuntimeEnvironment.getApplication()).remove(seeded, false);
        }
        Engines.stop();
    }

    /**
     * Runs every task queued on the main looper, so posted work and LiveData deliveries happen
     * before a test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes size zero bytes at path under dir and creates missing parent folders, so
     * "pack/sub/b.bin" also creates pack/sub.
     */
    private File write(String path, int size) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /** Clicks a chooser button; the file manager it opens, in the given mode, hands back file. */
    private void choose(View button, int mode, File file) {
        button.performClick();
        // The click must have started FileManagerDialog for a result with a config of the given
        // mode; the pick is then faked with RESULT_OK and a file Uri, which need not exist (see
        // gone.bin).
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FileManagerDialog.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(mode, ((FileManagerConfig) started.intent.getSerializableExtra(FileManagerDialog.TAG_CONFIG)).type);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** The first row of the downloads list, laid out. */
    private String rowText(int id) {
        View empty = activity.findViewById(R.id.empty_view_torrent_list);
        // The downloads list is taken as the first child of the empty view's parent, then measured
        // and laid out at a fixed 480 by 800 so its rows are bound before they are read.
        RecyclerView list = (RecyclerView) ((ViewGroup) empty.getParent()).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Gives null while the list has no rows, otherwise the text of the view with the given id
        // in the first row.
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * Presses the dialog's positive button and idles, so validation and any save chooser it starts
     * run before the caller checks.
     */
    private void clickBuild() {
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Saves with the file manager (save mode, proposed name in the seed's folder), then follows
     * the build's state until it ends.
     */
    private List<CreateTorrentViewModel.BuildState.Status> buildAndSave(String name) throws Exception {
        final List<CreateTorrentViewModel.BuildState.Status> states = new ArrayList<>();
        // The observer is added before the save is confirmed so the BUILDING state is recorded;
        // observeForever needs no lifecycle owner.
        dialog.viewModel.getState().observeForever(s -> states.add(s.status));
        // The save chooser started by clickBuild is run as a real activity; its proposed file name
        // is checked, its button confirms, and its result code and intent are handed back to the
        // main activity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        FileManagerDialog save = Robolectric.buildActivity(FileManagerDialog.class, started.intent).setup().get();
        FileManagerBinding fm = DataBindingUtil.getBinding(save.<ViewGroup>findViewById(android.R.id.content).getChildAt(0));
        assertEquals(name, fm.fileNameInput.getText().toString());
        fm.fab.performClick();
        shadowOf(activity).receiveResult(started.intent, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
        idle();
        // Polls for up to 30 seconds, sleeping 50 ms and idling each time so states posted by the
        // background build reach the observer.
        long end = System.currentTimeMillis() + 30000;
        while (!states.contains(CreateTorrentViewModel.BuildState.Status.FINISHED) && !states.contains(CreateTorrentViewModel.BuildState.Status.ERROR)) {
            assertTrue("build timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
        return states;
    }

    @Test
    public void madeTorrentParsesBackWithTheForm() throws Exception {
        write("pack/a.txt", 40000);
        write("pack/sub/b.bin", 70000);
        write("pack/notes.nfo", 100);
        // Choosing the folder puts its path in commentInput; the text of nameInput comes back as
        // the torrent's comment, while the torrent's name is the folder's name "pack".
        choose(dialog.binding.folderChooserButton, FileManagerConfig.DIR_CHOOSER, new File(dir, "pack"));
        assertEquals(new File(dir, "pack").getPath(), dialog.binding.commentInput.getText().toString());
        dialog.binding.trackerUrlsInput.setText("http://127.0.0.1:6969/announce\nudp://127.0.0.1:6970");
        dialog.binding.webSeedUrlsInput.setText("http://127.0.0.1:8000/files/");
        dialog.binding.nameInput.setText("made here");
        // The pattern leaves out notes.nfo, so the parsed file list holds only a.txt and
        // sub/b.bin.
        dialog.binding.skipFilesInput.setText("*.nfo");
        // Spinner position 2 is expected to give a 32 KiB piece length, as checked against the
        // parsed torrent.
        dialog.binding.pieceSizeSpinner.setSelection(2);
        dialog.binding.privateCheckBox.setChecked(true);
        idle();
        clickBuild();
        assertNull(dialog.binding.fileOrDirPathLayout.getError());

        List<CreateTorrentViewModel.BuildState.Status> states = buildAndSave("pack.torrent");
        // Only the last two statuses are compared, so values recorded before them do not matter.
        assertEquals(Arrays.asList(CreateTorrentViewModel.BuildState.Status.BUILDING, CreateTorrentViewModel.BuildState.Status.FINISHED), states.subList(states.size() - 2, states.size()));
        assertEquals(100, dialog.binding.progressBar.getProgress());

        // The file is read from where the save chooser proposed it, beside the seed folder in dir.
        TorrentInfo ti = new TorrentInfo(new File(dir, "pack.torrent"));
        assertEquals("pack", ti.name());
        assertEquals("made here", ti.comment());
        assertEquals(32 * 1024, ti.pieceLength());
        assertTrue(ti.isPrivate());
        List<String> trackers = new ArrayList<>();
        for (AnnounceEntry e : ti.trackers()) {
            trackers.add(e.url());
        }
        assertEquals(Arrays.asList("http://127.0.0.1:6969/announce", "udp://127.0.0.1:6970"), trackers);
        assertEquals("http://127.0.0.1:8000/files/", ti.webSeeds().get(0).url());
        List<String> files = new ArrayList<>();
        FileStorage fs = ti.files();
        for (int i = 0; i < fs.numFiles(); i++) {
            // Pad entries that libtorrent may add between files are skipped, and the list is
            // sorted because file order is not part of the check.
            if (!fs.padFileAt(i)) {
                files.add(fs.filePath(i));
            }
        }
        files.sort(null);
        assertEquals(Arrays.asList("pack/a.txt", "pack/sub/b.bin"), files);
        // A finished build dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void startSeedingAddsTheTorrentAsSeed() throws Exception {
        write("movie.mkv", 300000);
        choose(dialog.binding.fileChooserButton, FileManagerConfig.FILE_CHOOSER, new File(dir, "movie.mkv"));
        dialog.binding.startSeedingCheckBox.setChecked(true);
        dialog.binding.sequentialCheckBox.setChecked(true);
        clickBuild();
        buildAndSave("movie.mkv.torrent");

        // The best info hash (v2 if present, else v1) is the engine's key, and it is also kept in
        // seeded for tearDown.
        seeded = new TorrentInfo(new File(dir, "movie.mkv.torrent")).infoHash().getBest().toHex();
        TorrentHandle th = TorrentEngine.getInstance(RuntimeEnvironment.getApplication()).handle(seeded);
        // The save path is the folder that holds movie.mkv, so the engine finds the complete data
        // and seeds it.
        assertEquals(dir.getAbsolutePath(), th.savePath());
        assertTrue(th.status().flags().op_and(TorrentFlags.SEQUENTIAL_DOWNLOAD).op_bool());
        long end = System.currentTimeMillis() + 30000;
        // Polls the first row's status text for up to 30 seconds until it reads "Seeding".
        while (!"Seeding".equals(rowText(R.id.status))) {
            assertTrue("not seeding", System.currentTimeMillis() < end);
            Thread.sleep(100);
            idle();
        }
        assertEquals("movie.mkv", rowText(R.id.name));
        assertTrue(th.status().isSeeding());
    }

    @Test
    public void faultsAreRefused() throws Exception {
        // With nothing chosen, the path field shows the empty-path error.
        clickBuild();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_empty_seed_path),
                String.valueOf(dialog.binding.fileOrDirPathLayout.getError()));

        // gone.bin is never written, so a chosen path that does not exist gives the not-found
        // error.
        choose(dialog.binding.fileChooserButton, FileManagerConfig.FILE_CHOOSER, new File(dir, "gone.bin"));
        clickBuild();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_seed_path_not_found),
                String.valueOf(dialog.binding.fileOrDirPathLayout.getError()));

        choose(dialog.binding.fileChooserButton, FileManagerConfig.FILE_CHOOSER, write("here.bin", 1000));
        // The second tracker line is not a valid URL; the path error clears, the tracker field
        // shows its error, the dialog stays open, no save chooser starts and the view model's
        // state is still unset.
        dialog.binding.trackerUrlsInput.setText("http://127.0.0.1:6969/announce\nnot a tracker");
        clickBuild();
        assertNull(dialog.binding.fileOrDirPathLayout.getError());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_invalid_tracker_url),
                String.valueOf(dialog.binding.trackerUrlsLayout.getError()));
        assertTrue(dialog.getDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(dialog.viewModel.getState().getValue());

        // An empty folder passes the form but libtorrent refuses it: the error dialog says so.
        new File(dir, "empty").mkdir();
        choose(dialog.binding.folderChooserButton, FileManagerConfig.DIR_CHOOSER, new File(dir, "empty"));
        dialog.binding.trackerUrlsInput.setText("");
        clickBuild();
        // The second recorded status must be ERROR; the error report dialog is shown under the tag
        // "error" and no .torrent file is left behind.
        assertEquals(CreateTorrentViewModel.BuildState.Status.ERROR, buildAndSave("empty.torrent").get(1));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("error") instanceof ErrorReportDialog);
        assertFalse(new File(dir, "empty.torrent").exists());
    }
}
