package com.video.hd.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.google.android.material.tabs.TabLayout;
import com.unity3d.ads.UnityAds;
import com.video.hd.player.activity.AdsActivity;
import com.video.hd.player.activity.FolderActivity;
import com.video.hd.player.activity.MainActivity;
import com.video.hd.player.activity.PermissionActivity;
import com.video.hd.player.activity.PlayerActivity;
import com.video.hd.player.activity.SettingsActivity;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.fragment.VideoListFragment;
import com.video.hd.player.lockview.LockScreenActivity;
import com.video.hd.player.model.VideoDetailModel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.pridevex.libretorrent.ui.search.SearchActivity;
import org.pridevex.libretorrent.utils.TypefaceUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The splash and the home screen, run as Android runs them, over a media folder and a remote config. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File movies;

    @Before
    public void setUp() throws Exception {
        AppConfig.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        movies = tmp.newFolder("media", "Movies");
        File camera = tmp.newFolder("media", "Camera");
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        new File(movies, "one.mp4").createNewFile();
        new File(movies, "two.mp4").createNewFile();
        new File(movies, "two.mp4").setLastModified(now - day);
        new File(camera, "clip.mp4").createNewFile();
        new File(camera, "clip.mp4").setLastModified(now - 5 * day);
        System.setProperty(MediaProvider.ROOT_PROPERTY, new File(tmp.getRoot(), "media").getPath());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        System.setProperty("firebase.storage.dir", tmp.newFolder("storage").getPath());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void writeConfig(String first) throws Exception {
        File images = tmp.newFolder();
        for (String name : new String[]{"b1.png", "i1.png", "n1.png", "b2.png"}) {
            new File(images, name).createNewFile();
        }
        String json = "{\"data\":[{\"u\":\"" + images.toURI() + "\",\"l\":1,\"p\":\"com.example.one\",\"b\":\"b1.png\","
                + "\"i\":\"i1.png\",\"n\":\"n1.png\"," + first + "},{\"p\":\"com.example.two\",\"b\":\"b2.png\"}]}";
        Files.write(new File(System.getProperty("firebase.storage.dir"), "ads").toPath(), json.getBytes("UTF-8"));
    }

    private static Activity splash() {
        return splash(Duration.ofSeconds(2));
    }

    private static Activity splash(Duration wait) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        return activity;
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashReadsRemoteConfigAndOpensHome() throws Exception {
        writeConfig("\"r\":\"search\",\"g_b\":\"bu\",\"g_i\":\"iu\",\"g_n\":\"nu\",\"g_o\":\"ou\",\"isMovie\":1,\"v\":1.0");
        Activity activity = splash();

        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.txt_app_version)).getText().toString());
        AppConfig config = AppConfig.getInstance();
        assertSame(config.typeface, TypefaceUtils.appTypeface);
        assertEquals("search", config.searchUrl);
        assertEquals("bu", config.bannerAdUnit);
        assertEquals("iu", config.interstitialAdUnit);
        assertEquals("nu", config.nativeAdUnit);
        assertEquals("ou", config.appOpenAdUnit);
        assertEquals(1, config.isMovie);
        assertEquals(2, config.popularApps.size());
        assertEquals(1, config.featuredApps.size());
        assertEquals(1, config.newApps.size());
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    /** The dialogs come up over the splash as soon as the config is read; only "Later" and the splash delay go on. */
    @Test
    public void splashShowsUpdateNewAppAndServerErrorDialogs() throws Exception {
        writeConfig("\"v\":9.0,\"f\":1");
        splash(Duration.ofSeconds(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        AppConfig.instance = null;
        writeConfig("\"s\":501,\"c\":\"com.example.newapp\",\"f\":0");
        Activity activity = splash(Duration.ofSeconds(1));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New App!", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.newapp", store.getDataString());
        assertTrue(activity.isFinishing());

        AppConfig.instance = null;
        writeConfig("\"s\":503");
        activity = splash(Duration.ofSeconds(1));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server Error!!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashOpensHomeOfflineWithoutConfig() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(MainActivity.class.getName(), started(splash()));
    }

    /** A blocking dialog holds the splash past its delay; a failed config fetch or a denied permission does not. */
    @Test
    public void splashStaysBehindBlockingDialogsButNotOnFetchFailureOrDenial() throws Exception {
        writeConfig("\"v\":9.0,\"f\":1");
        Activity activity = splash();
        assertEquals("Update", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(null, started(activity));

        AppConfig.instance = null;
        writeConfig("\"s\":503");
        assertEquals(null, started(splash()));

        AppConfig.instance = null;
        writeConfig("\"v\":9.0,\"f\":0");
        activity = splash(Duration.ofSeconds(1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), started(activity));

        AppConfig.instance = null;
        new File(System.getProperty("firebase.storage.dir"), "ads").delete();
        assertEquals(MainActivity.class.getName(), started(splash()));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    private static RecyclerView tab(MainActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        VideoListFragment fragment = (VideoListFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        RecyclerView list = fragment.getView().findViewById(R.id.videoRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void homeShowsTabsOfMediaStoreVideosAndOpensRows() {
        VideoDetailModel recent = new VideoDetailModel();
        recent.setPath(new File(movies, "one.mp4").getPath());
        AppController.addRecentVideo(recent);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        assertEquals("Enable Applock?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Recent", "Timeline", "List", "Folder"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        // Online, the lists get one house-ad row at the end when they are short.
        assertEquals(2, tab(activity, 0).getAdapter().getItemCount());
        RecyclerView timeline = tab(activity, 1);
        assertEquals(6, timeline.getAdapter().getItemCount());
        assertEquals("   Today", ((TextView) row(timeline, 0, R.id.imagesDate)).getText().toString());
        assertEquals("   Yesterday", ((TextView) row(timeline, 2, R.id.imagesDate)).getText().toString());
        RecyclerView list = tab(activity, 2);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("one.mp4", ((TextView) row(list, 0, R.id.txtVideoName)).getText().toString());
        RecyclerView folders = tab(activity, 3);
        assertEquals(2, folders.getAdapter().getItemCount());

        row(list, 0, R.id.main_linear).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(movies, "one.mp4").getPath(), play.getStringExtra("videoPath"));
        assertFalse(play.getBooleanExtra("isStream", true));
        assertEquals(4, PlayerActivity.videoList.size());

        row(folders, 0, R.id.main_linear).performClick();
        Intent folder = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), folder.getComponent().getClassName());
        assertNotNull(folder.getStringExtra("ID"));
        assertNotNull(folder.getStringExtra("NAME"));

        activity.onItemSelected(3);
        assertEquals(SettingsActivity.class.getName(), started(activity));
        activity.onItemSelected(2);
        AlertDialog stream = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) stream.findViewById(R.id.edFeedbackDetails)).setText("http://127.0.0.1/video.mp4");
        stream.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        play = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/video.mp4", play.getStringExtra("videoPath"));
        assertTrue(play.getBooleanExtra("isStream", false));
    }

    @Test
    public void longPressSelectsAndBackPageChangeAndRefreshLeaveSelection() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        pager.setCurrentItem(1);
        idle();

        RecyclerView list = tab(activity, 1);
        row(list, 0, R.id.main_linear).performLongClick();
        idle();
        assertEquals("1 Selected", toolbar.getTitle().toString());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        row(tab(activity, 1), 1, R.id.main_linear).performClick();
        assertEquals("2 Selected", toolbar.getTitle().toString());

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        row(tab(activity, 1), 0, R.id.main_linear).performLongClick();
        pager.setCurrentItem(2);
        idle();
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());

        new File(movies, "three.mp4").createNewFile();
        VideoListFragment listFragment = (VideoListFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        listFragment.onRefresh();
        idle();
        assertEquals(5, tab(activity, 1).getAdapter().getItemCount());

        // A change made in one tab (here List, mode 3) reloads the others, also without a Recent tab.
        int timelineRows = tab(activity, 0).getAdapter().getItemCount();
        new File(movies, "four.mp4").createNewFile();
        activity.reloadOtherTabs(3);
        idle();
        assertEquals(timelineRows + 2, tab(activity, 0).getAdapter().getItemCount()); // three.mp4 and four.mp4

        activity.onBackPressed();
        assertEquals("Rate this app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void searchFetchesTheRemoteConfigThenOpensSearch() throws Exception {
        writeConfig("\"r\":\"search\",\"isMovie\":1");
        AppConfig config = AppConfig.getInstance();
        config.searchUrl = "";
        config.isMovie = 1;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.search).isVisible());
        shadowOf(activity).clickMenuItem(R.id.search);
        idle();
        assertEquals("search", config.searchUrl);
        assertEquals(2, config.popularApps.size());
        assertEquals(SearchActivity.class.getName(), started(activity));

        // A config with no search URL is read once per tap; it does not sign in and fetch again and again.
        writeConfig("\"isMovie\":1");
        config.searchUrl = "";
        shadowOf(activity).clickMenuItem(R.id.search);
        for (int i = 0; i < 40 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals("", config.searchUrl);
        assertEquals(null, started(activity));
    }

    /** A recreated home screen (e.g. on rotation) leaves one ads listener registered, not one per creation. */
    @Test
    public void recreatedHomeKeepsOneAdsListener() throws Exception {
        Field field = UnityAds.class.getDeclaredField("listeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(null);
        int before = listeners.size();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.recreate();
        assertEquals(before + 1, listeners.size());
        home.pause().stop().destroy();
        assertEquals(before, listeners.size());
    }

    @Test
    public void pinLockStartsUnlockScreen() {
        AppController.setPinLockEnable(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Unlock", intent.getStringExtra("Type"));
    }

    @Test
    public void housePopupScalesItsCloseButtonAndCloses() {
        AppConfig.getInstance().width = 1080;
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        View close = activity.findViewById(R.id.close);
        assertEquals(90, close.getLayoutParams().width);
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
