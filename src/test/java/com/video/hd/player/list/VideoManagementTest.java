/*
 * Robolectric tests for the folder screen, the sub-folder browser, the home tabs, settings and the
 * hidden-folder list. All of them read a MediaProvider rooted at a media directory on external
 * storage. setUp writes four videos with distinct sizes and modification days, runs AsyncTasks
 * inline and maps bucket names to the ids the provider assigns. Helpers lay RecyclerViews out so
 * rows exist, turn rows into strings, pull started intents while skipping unrelated ones, and hold
 * a long press with frames paused. Tests then check titles, row order, share intents, dialogs,
 * file deletion and the AppController and AppConfig state.
 */
package com.video.hd.player.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.activity.ExludeListActivity;
import com.video.hd.player.activity.FolderActivity;
import com.video.hd.player.activity.MainActivity;
import com.video.hd.player.activity.PlayerActivity;
import com.video.hd.player.activity.SettingsActivity;
import com.video.hd.player.activity.SubFolderActivity;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.fragment.VideoListFragment;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.utils.MediaUtils;
import com.video.hd.player.videos.VideoListLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Folder screen, sub-folder browser, delete/share/properties, settings and hidden folders. */
@RunWith(RobolectricTestRunner.class)
public class VideoManagementTest {
    /**
     * DAY is a day in milliseconds, and BASE is a fixed epoch-millisecond start for modification
     * times.
     */
    private static final long DAY = 86_400_000L, BASE = 1_700_000_000_000L;
    private Application app;
    private File alpha, beta, clip;
    /**
     * Bucket ids come from the provider and are not known in advance, so the tests look them up by
     * folder name.
     */
    private final Map<String, String> buckets = new HashMap<>();

    /**
     * The file holds size zero bytes, so the four videos have sizes 300, 200, 100 and 50. Its
     * modification time is BASE plus day days. day * DAY is computed as a long, since DAY is long.
     */
    private File video(String path, int size, int day) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "media/" + path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        f.setLastModified(BASE + day * DAY);
        return f;
    }

    @Before
    public void setUp() throws Exception {
        // AsyncTasks run on the calling thread, so loaders have finished by the time a call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        alpha = video("Movies/alpha.mp4", 300, 1);
        clip = video("Movies/clip.mp4", 200, 2);
        beta = video("Movies/Beta.mp4", 100, 3);
        video("Clips/d.mp4", 50, 4);
        // The provider is rooted at the media directory and registered under the "media" authority
        // before anything queries it.
        System.setProperty(MediaProvider.ROOT_PROPERTY, new File(Environment.getExternalStorageDirectory(), "media").getPath());
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        // One query over all videos gives each folder's name and id, so "Movies" and "Clips" can
        // be resolved later.
        for (VideoDetailModel folder : new VideoListLoader(app).queryAllVideos()) buckets.put(folder.getBucketName(), folder.getBucketId());
        // These flags live in shared objects, so they are cleared before each test's own changes
        // are checked.
        AppConfig.getInstance().reloadRequired = false;
        AppController.excludedChanged = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(RecyclerView rv, int position) {
        idle();
        // The RecyclerView is laid out 8000 pixels tall so every row in these short lists gets a
        // view holder. findViewHolderForAdapterPosition returns null for rows that are not laid
        // out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row as shown: "#label" for a header, "AD" for an ad row, else the name text. */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = item(rv, i);
            View main = v.findViewById(R.id.main_linear);
            // A row with a date view is a header. An ad row still has main_linear but keeps it
            // hidden.
            if (v.findViewById(R.id.imagesDate) != null) out.add("#" + ((TextView) v.findViewById(R.id.imagesDate)).getText());
            else if (main != null && main.getVisibility() != View.VISIBLE) out.add("AD");
            else out.add(((TextView) v.findViewById(R.id.txtVideoName)).getText().toString());
        }
        return out;
    }

    /** The next started intent for this activity class or action, skipping others (house ads). */
    private Intent started(String classOrAction) {
        Intent i;
        // Each call consumes intents from the queue. If none matches, fail throws, so the return
        // after it is never reached.
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (classOrAction.equals(i.getAction()) || (i.getComponent() != null && i.getComponent().getClassName().equals(classOrAction))) return i;
        }
        fail("not started: " + classOrAction);
        return null;
    }

    /** A finger held on the view until the long press, then lifted before the next frame is drawn. */
    private static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        // With frames paused, the looper clock moves in 10 ms steps until the long-press timeout,
        // so the long press fires from its own handler before any frame is drawn. The release
        // comes afterwards, and then one second of idle lets frames and the selection UI catch up.
        ShadowChoreographer.setPaused(true);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int ms = 0; ms < ViewConfiguration.getLongPressTimeout(); ms += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent shared() {
        // Sharing goes through a chooser, so the send intent is the chooser's EXTRA_INTENT.
        return started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String title(AppCompatActivity a) {
        return a.getSupportActionBar().getTitle().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private FolderActivity folder() {
        // The folder screen takes its bucket as "ID" and "NAME", while the sub-folder browser uses
        // "BucketID" and "BucketName".
        Intent intent = new Intent(app, FolderActivity.class).putExtra("ID", buckets.get("Movies")).putExtra("NAME", "Movies");
        return Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
    }

    private SubFolderActivity subFolder() {
        Intent intent = new Intent(app, SubFolderActivity.class).putExtra("BucketID", buckets.get("Movies")).putExtra("BucketName", "Movies");
        SubFolderActivity s = Robolectric.buildActivity(SubFolderActivity.class, intent).setup().get();
        idle();
        return s;
    }

    @Test
    public void folderScreenPlaysSelectsSharesShowsPropertiesAndBackLeavesSelection() {
        FolderActivity a = folder();
        RecyclerView rv = a.findViewById(R.id.videoRecyclerView);
        assertEquals("Movies", title(a));
        // The videos appear in the order of their modification days 3, 2 and 1, followed by a
        // single ad row.
        assertEquals(Arrays.asList("Beta.mp4", "clip.mp4", "alpha.mp4", "AD"), rows(rv));

        item(rv, 0).findViewById(R.id.main_linear).performClick();
        Intent play = started(PlayerActivity.class.getName());
        assertEquals(beta.getPath(), play.getStringExtra("videoPath"));
        assertFalse(play.getBooleanExtra("isStream", true));
        // The static list handed to the player has all four rows, the ad row included.
        assertEquals(4, PlayerActivity.videoList.size());

        // The long click starts selection. all selects the three videos but not the ad row, share
        // sends three streams with SEND_MULTIPLE, and a second all clears the selection.
        item(rv, 0).findViewById(R.id.main_linear).performLongClick();
        assertEquals("1 Selected", title(a));
        shadowOf(a).clickMenuItem(R.id.all);
        assertEquals("3 Selected", title(a));
        shadowOf(a).clickMenuItem(R.id.share);
        Intent several = shared();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, several.getAction());
        assertEquals(3, several.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        shadowOf(a).clickMenuItem(R.id.all);
        assertEquals("Movies", title(a));

        VideoDetailModel first = PlayerActivity.videoList.get(0);
        // A single share sends ACTION_SEND with a file URI built from the path.
        a.onShare(first);
        Intent one = shared();
        assertEquals(Intent.ACTION_SEND, one.getAction());
        assertEquals(Uri.parse("file:///" + beta.getPath()), one.getParcelableExtra(Intent.EXTRA_STREAM));
        a.onProperties(first);
        Dialog props = ShadowDialog.getLatestDialog();
        assertEquals("Beta.mp4", text(props, R.id.file_name));
        // The properties dialog shows the 100-byte file as 100 B.
        assertEquals("100 B", text(props, R.id.file_size));

        item(rv, 1).findViewById(R.id.main_linear).performLongClick();
        // With a selection active, the first back press only clears it. The second one finishes
        // the screen.
        a.onBackPressed();
        assertEquals("Movies", title(a));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void folderScreenDeletesSeveralFilesAfterConfirmAndMarksTabsForReload() {
        FolderActivity a = folder();
        RecyclerView rv = a.findViewById(R.id.videoRecyclerView);
        // The long click on Beta starts selection, and a plain click then adds clip, for two rows.
        item(rv, 0).findViewById(R.id.main_linear).performLongClick();
        item(rv, 1).findViewById(R.id.main_linear).performClick();
        assertEquals("2 Selected", title(a));

        shadowOf(a).clickMenuItem(R.id.delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and keeps every file.
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(beta.exists());

        shadowOf(a).clickMenuItem(R.id.delete);
        // Remove deletes Beta and clip from disk and from the provider, leaving alpha and the ad
        // row. It also sets reloadRequired so the home tabs reload.
        confirm.findViewById(R.id.remove).performClick();
        idle();
        assertFalse(beta.exists());
        assertFalse(clip.exists());
        assertTrue(alpha.exists());
        assertEquals(Arrays.asList("alpha.mp4", "AD"), rows(rv));
        assertEquals(1, new VideoListLoader(app).queryVideosInBucket(buckets.get("Movies")).size());
        assertTrue(AppConfig.getInstance().reloadRequired);
        assertEquals("Movies", title(a));
    }

    @Test
    public void longPressStartsSelectionWithTheRowStillSelectedAfterRelease() {
        FolderActivity f = folder();
        longPress(item(f.findViewById(R.id.videoRecyclerView), 0).findViewById(R.id.main_linear));
        assertEquals("1 Selected", title(f));

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewPager pager = a.findViewById(R.id.viewpager);
        for (int page = 0; page < 2; page++) { // Timeline grid cell, then List row
            pager.setCurrentItem(page);
            idle();
            VideoListFragment tab = (VideoListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
            // The Timeline tab starts with a date row, so its first video is at position 1 and is
            // pressed on main_frame. The List tab's first video is at 0 and is pressed on
            // main_linear.
            longPress(item(tab.getView().findViewById(R.id.videoRecyclerView), 1 - page).findViewById(page == 0 ? R.id.main_frame : R.id.main_linear));
            assertEquals("page " + page, "1 Selected", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
            // The first all selects everything and the second clears it, so the next page starts
            // with nothing selected.
            shadowOf(a).clickMenuItem(R.id.all);
            shadowOf(a).clickMenuItem(R.id.all);
        }
    }

    @Test
    public void homeListScrollsWhileItReloads() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        idle();
        VideoListFragment tab = (VideoListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView rv = tab.getView().findViewById(R.id.videoRecyclerView);
        // A 200-pixel-tall list is short enough that scrolling by 400 actually moves it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 200);
        // The scroll happens while the refresh is pending. After idle, the list must hold the four
        // videos and the ad row.
        tab.onRefresh();
        rv.scrollBy(0, 400);
        idle();
        assertEquals(5, rv.getAdapter().getItemCount());
    }

    @Test
    public void homeSelectAllTakesTheVideoRowsAloneNotAdOrDateRows() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewPager pager = a.findViewById(R.id.viewpager);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        for (int page = 0; page < 2; page++) { // Timeline: a date row per video; List: an ad row after them
            pager.setCurrentItem(page);
            idle();
            VideoListFragment tab = (VideoListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
            RecyclerView rv = tab.getView().findViewById(R.id.videoRecyclerView);
            // The Timeline has eight rows, one date row per video. The List has five, with the ad
            // row after the videos.
            assertEquals(page == 0 ? 8 : 5, rv.getAdapter().getItemCount());
            item(rv, 1 - page).findViewById(page == 0 ? R.id.main_frame : R.id.main_linear).performLongClick();
            // all counts and shares only the four video rows, never the date or ad rows, and the
            // second all brings the title back to the app name.
            shadowOf(a).clickMenuItem(R.id.all);
            assertEquals("4 Selected", toolbar.getTitle().toString());
            shadowOf(a).clickMenuItem(R.id.share);
            assertEquals(4, shared().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
            shadowOf(a).clickMenuItem(R.id.all);
            assertEquals(a.getString(R.string.app_name), toolbar.getTitle().toString());
        }
    }

    @Test
    public void subFolderSortsRegroupsFiltersAndShowsChosenFields() {
        SubFolderActivity s = subFolder();
        RecyclerView rv = s.findViewById(R.id.videoRecyclerView);
        // The default order is ascending by modification day: alpha, clip, Beta.
        assertEquals(Arrays.asList("alpha.mp4", "clip.mp4", "Beta.mp4"), rows(rv));
        shadowOf(s).clickMenuItem(R.id.sortOrder);
        assertTrue(AppController.isSortDesc());
        assertEquals(Arrays.asList("Beta.mp4", "clip.mp4", "alpha.mp4"), rows(rv));
        shadowOf(s).clickMenuItem(R.id.sortName);
        // Name sorting ignores case, so Beta falls between alpha and clip in either direction.
        assertEquals(Arrays.asList("clip.mp4", "Beta.mp4", "alpha.mp4"), rows(rv));
        shadowOf(s).clickMenuItem(R.id.sortOrder);
        assertEquals(Arrays.asList("alpha.mp4", "Beta.mp4", "clip.mp4"), rows(rv));
        // With the order back to ascending, size sorting gives Beta (100), clip (200), alpha
        // (300).
        shadowOf(s).clickMenuItem(R.id.sortSize);
        assertEquals(Arrays.asList("Beta.mp4", "clip.mp4", "alpha.mp4"), rows(rv));

        shadowOf(s).clickMenuItem(R.id.timeView);
        idle();
        shadowOf(s).clickMenuItem(R.id.sortName);
        shadowOf(s).clickMenuItem(R.id.sortName);
        // Grouped by name, each header is the first letter with its case kept.
        assertEquals(Arrays.asList("#a", "alpha.mp4", "#B", "Beta.mp4", "#c", "clip.mp4"), rows(rv));
        shadowOf(s).clickMenuItem(R.id.sortDate);
        // Grouped by date, each header is the full formatted modification date, and the rows run
        // by day.
        assertEquals(Arrays.asList("#" + MediaUtils.formatFullDate(new Date(alpha.lastModified())), "alpha.mp4",
                "#" + MediaUtils.formatFullDate(new Date(clip.lastModified())), "clip.mp4",
                "#" + MediaUtils.formatFullDate(new Date(beta.lastModified())), "Beta.mp4"), rows(rv));

        SearchView search = (SearchView) ((Toolbar) s.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
        // "L" matches alpha and clip but not Beta, and the filtered list has no header rows.
        // Clearing the query brings back all six rows.
        search.setQuery("L", false);
        assertEquals(Arrays.asList("alpha.mp4", "clip.mp4"), rows(rv));
        search.setQuery("", false);
        assertEquals(6, rows(rv).size());

        shadowOf(s).clickMenuItem(R.id.fileView);
        idle();
        shadowOf(s).clickMenuItem(R.id.fieldMenu);
        AlertDialog fields = ShadowAlertDialog.getLatestAlertDialog();
        // The fields dialog lists seven fields. Each item click toggles one, so ending with 0, 1
        // and 5 means field 2 was on and field 5 was off before.
        assertEquals(7, fields.getListView().getCount());
        fields.getListView().measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        fields.getListView().layout(0, 0, 500, 3000);
        fields.getListView().performItemClick(null, 2, 2);
        fields.getListView().performItemClick(null, 5, 5);
        fields.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(0, 1, 5), Arrays.asList(AppController.getSelectedFields()));
        View row = item(rv, 0);
        // With these fields, a row shows the name without its extension and the size, and hides
        // the date.
        assertEquals("alpha", ((TextView) row.findViewById(R.id.txtVideoName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtSize).getVisibility());
        assertEquals("300 B", ((TextView) row.findViewById(R.id.txtSize)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.txtDate).getVisibility());
    }

    @Test
    public void subFolderActionModeCountsPlaysSharesShowsPropertiesAndDeletes() {
        SubFolderActivity s = subFolder();
        RecyclerView rv = s.findViewById(R.id.videoRecyclerView);
        VideoListAdapter adapter = (VideoListAdapter) rv.getAdapter();

        // On the row views themselves, a long click on alpha and a click on clip select 300 + 200
        // = 500 bytes.
        item(rv, 0).performLongClick();
        item(rv, 1).performClick();
        assertEquals(2, adapter.selectedCount);
        assertEquals(500, adapter.selectedSize);
        adapter.actionMode.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent share = shared();
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // The share grants read access but not write, and sends content URIs from the app's file
        // provider. Sharing also clears the selection.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & grants);
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        assertEquals("com.video.hd.player.provider", uris.get(0).getAuthority());
        assertEquals(0, adapter.selectedCount);

        item(rv, 0).performLongClick();
        item(rv, 1).performClick();
        adapter.actionMode.getMenu().performIdentifierAction(R.id.menu_property, 0);
        idle();
        Dialog props = ShadowDialog.getLatestDialog();
        assertEquals("2 videos", text(props, R.id.total_multiplefile_contain));
        assertEquals("500 B", text(props, R.id.total_file_size));
        // Play starts the player on the first selected video and hands it only the two selected
        // rows.
        adapter.actionMode.getMenu().performIdentifierAction(R.id.menu_play, 0);
        assertEquals(alpha.getPath(), started(PlayerActivity.class.getName()).getStringExtra("videoPath"));
        assertEquals(2, PlayerActivity.videoList.size());

        item(rv, 0).performLongClick();
        item(rv, 1).performClick();
        // Deleting after confirmation leaves only Beta and sets reloadRequired.
        adapter.actionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.remove).performClick();
        idle();
        assertFalse(alpha.exists());
        assertFalse(clip.exists());
        assertEquals(Arrays.asList("Beta.mp4"), rows(rv));
        assertTrue(AppConfig.getInstance().reloadRequired);

        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMovies");
        Intent result = new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // onActivityResult is protected, so it is called through reflection on Activity, with
        // request code 3. The returned tree URI is stored as the documents URI.
        ReflectionHelpers.callInstanceMethod(Activity.class, s, "onActivityResult", ClassParameter.from(int.class, 3),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, result));
        assertEquals(tree.toString(), AppController.getDocumentsUri());
    }

    @Test
    public void subFolderShowsAListSetLaterAndActsOnIt() {
        SubFolderActivity s = subFolder();
        RecyclerView rv = s.findViewById(R.id.videoRecyclerView);
        // listController is private and read by reflection. Setting its items to the Clips query
        // replaces the Movies rows.
        VideoListController controller = ReflectionHelpers.getField(s, "listController");
        controller.setItems(new VideoListLoader(app).queryVideosInBucket(buckets.get("Clips")));
        assertEquals(Arrays.asList("d.mp4"), rows(rv));

        item(rv, 0).performLongClick();
        ((VideoListAdapter) rv.getAdapter()).actionMode.getMenu().performIdentifierAction(R.id.menu_property, 0);
        assertEquals("d.mp4", text(ShadowDialog.getLatestDialog(), R.id.file_name));
    }

    @Test
    public void settingsTogglesChoicesAndRowsOpenScreens() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        int[][] toggles = {{R.id.floatingbutton_lyt, R.id.floatingbutton_checkbox}, {R.id.progressbar_position_lyt, R.id.progressbarposition_checkbox},
                {R.id.batteryclock_lyt, R.id.batteryclock_checkbox}, {R.id.autoplaynext_lyt, R.id.autoplaynext_checkbox}};
        boolean[] before = {AppController.isFloatingButtonVisible(), AppController.isProgressbarBelowButtons(),
                AppController.isBatteryClockVisible(), AppController.isAutoPlayNext()};
        // Each row click flips its setting, and the matching checkbox must show the new value.
        for (int[] t : toggles) s.findViewById(t[0]).performClick();
        boolean[] after = {AppController.isFloatingButtonVisible(), AppController.isProgressbarBelowButtons(),
                AppController.isBatteryClockVisible(), AppController.isAutoPlayNext()};
        for (int i = 0; i < 4; i++) {
            assertEquals(!before[i], after[i]);
            assertEquals(after[i], ((CheckBox) s.findViewById(toggles[i][1])).isChecked());
        }

        s.findViewById(R.id.progressbar_lyt).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getCount());
        // Picking an entry stores its index and closes the dialog. The progress bar style has two
        // choices and resume has three.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(1, AppController.getProgressBarType());
        assertFalse(dialog.isShowing());
        s.findViewById(R.id.resumeplayback_lyt).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(1, AppController.getResumeOptions());

        s.findViewById(R.id.excludemedia_lyt).performClick();
        assertNotNull(started(ExludeListActivity.class.getName()));
        s.findViewById(R.id.lockapp_lyt).performClick();
        // The lock row starts the lock settings screen by its class name.
        assertNotNull(started("com.video.hd.player.lockview.LockSettings"));
    }

    @Test
    public void hiddenFolderIsLeftOutAndFolderRowOpensTheBrowser() {
        // The hidden-folder screen switches the view type to folder view while it is open. It
        // restores list view when destroyed, as checked at the end.
        AppController.setViewType("list_viewtype");
        org.robolectric.android.controller.ActivityController<ExludeListActivity> controller =
                Robolectric.buildActivity(ExludeListActivity.class).setup();
        idle();
        assertEquals("folder_viewtype", AppController.getViewType());
        RecyclerView rv = controller.get().findViewById(R.id.videoRecyclerView);
        assertEquals(Arrays.asList("Clips", "Movies"), rows(rv));
        TextView status = item(rv, 1).findViewById(R.id.folderStatus);
        assertEquals("Hide", status.getText().toString());

        // Hiding Movies stores its bucket id, sets excludedChanged and turns the label to Show.
        // The loader then leaves the folder out of queryFolders(false) and marks exactly the
        // Movies videos as excluded.
        status.performClick();
        String movies = buckets.get("Movies");
        assertTrue(AppController.getExcluded().contains(movies));
        assertTrue(AppController.excludedChanged);
        assertEquals("Show", ((TextView) item(rv, 1).findViewById(R.id.folderStatus)).getText().toString());
        VideoListLoader loader = new VideoListLoader(app);
        for (VideoDetailModel f : loader.queryFolders(false)) assertFalse(movies.equals(f.getBucketId()));
        for (VideoDetailModel f : loader.queryAllVideos()) assertEquals(movies.equals(f.getBucketId()), f.isExcluded());

        // Tapping a folder's data area opens the sub-folder browser for that bucket.
        item(rv, 0).findViewById(R.id.data_portion).performClick();
        Intent browse = started(SubFolderActivity.class.getName());
        assertEquals(buckets.get("Clips"), browse.getStringExtra("BucketID"));
        assertEquals("Clips", browse.getStringExtra("BucketName"));

        ((TextView) item(rv, 1).findViewById(R.id.folderStatus)).performClick();
        assertFalse(AppController.getExcluded().contains(movies));
        controller.pause().stop().destroy();
        assertEquals("list_viewtype", AppController.getViewType());
    }
}
