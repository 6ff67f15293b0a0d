package com.video.hd.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.providers.media.MediaProvider;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.videos.VideoListLoader;

import f.e.a.a.p.TorrentDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.pridevex.libretorrent.ui.TorrentEngine;

/** The rules the home tabs rest on: the settings store's lists, date headers, folder grouping. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static VideoDetailModel video(String path, Date date) {
        VideoDetailModel m = new VideoDetailModel();
        m.setPath(path);
        m.setDate(date);
        return m;
    }

    private static Date daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return c.getTime();
    }

    @Test
    public void startUpOpensTheSettingsStoreAndStartsTheTorrentEngine() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        AppController.setViewType("time_viewtype");
        assertEquals("time_viewtype", AppController.getViewType());
        assertTrue(TorrentEngine.getInstance(RuntimeEnvironment.getApplication()).session().isRunning());
        assertTrue(TorrentDirs.downloadDir(RuntimeEnvironment.getApplication()).isDirectory());
    }

    @Test
    public void excludedListMovesRepeatsToTheEndAndRemoves() {
        AppController.addExcluded("11");
        AppController.addExcluded("22");
        AppController.addExcluded("11");
        assertEquals(Arrays.asList("22", "11"), AppController.getExcluded());
        AppController.removeExcluded("22");
        assertEquals(Arrays.asList("11"), AppController.getExcluded());
    }

    @Test
    public void recentListKeepsLastPlayedLastAndDropsMissingFiles() throws Exception {
        File a = tmp.newFile("a.mp4"), b = tmp.newFile("b.mp4");
        AppController.addRecentVideo(video(a.getPath(), new Date()));
        AppController.addRecentVideo(video(b.getPath(), new Date()));
        AppController.addRecentVideo(video(a.getPath(), new Date()));
        ArrayList<VideoDetailModel> recent = AppController.getRecentVideos();
        assertEquals(b.getPath(), recent.get(0).getPath());
        assertEquals(a.getPath(), recent.get(1).getPath());

        assertTrue(b.delete());
        recent = AppController.getRecentVideos();
        assertEquals(1, recent.size());
        assertEquals(a.getPath(), recent.get(0).getPath());
    }

    @Test
    public void recentListThatFailsToParseReadsAsEmpty() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("recentImages", "[{").commit();
        assertEquals(0, AppController.getRecentVideos().size());
    }

    @Test
    public void selectedFieldsDefaultAndStore() {
        assertArrayEquals(new Integer[]{0, 1, 2}, AppController.getSelectedFields());
        AppController.setSelectedFields(new Integer[]{1, 3});
        assertArrayEquals(new Integer[]{1, 3}, AppController.getSelectedFields());
    }

    @Test
    public void dateHeadersPrecedeEachDayNewestFirst() {
        ArrayList<VideoDetailModel> list = new ArrayList<>(Arrays.asList(
                video("/v/1.mp4", daysAgo(0)), video("/v/2.mp4", daysAgo(0)),
                video("/v/3.mp4", daysAgo(1)), video("/v/4.mp4", daysAgo(5))));
        new VideoListLoader(RuntimeEnvironment.getApplication()).addDateHeaders(list);

        assertEquals(7, list.size());
        String[] expected = {"Today", "/v/1.mp4", "/v/2.mp4", "Yesterday", "/v/3.mp4", "day", "/v/4.mp4"};
        for (int i = 0; i < expected.length; i++) {
            boolean header = !expected[i].startsWith("/");
            assertEquals("row " + i, header, list.get(i).isHeader());
            if (header) assertEquals("Date", list.get(i).getPath());
            else assertEquals(expected[i], list.get(i).getPath());
        }
        assertEquals("Today", list.get(0).getLabel());
        assertEquals("Today", list.get(2).getLabel());
        assertEquals("Yesterday", list.get(3).getLabel());
        assertEquals(list.get(5).getLabel(), list.get(6).getLabel());
        assertFalse(list.get(5).getLabel().equals("Today") || list.get(5).getLabel().equals("Yesterday"));
    }

    @Test
    public void foldersGroupVideosAndFlagExcludedOnes() throws Exception {
        File movies = tmp.newFolder("Movies"), camera = tmp.newFolder("Camera");
        new File(movies, "one.mp4").createNewFile();
        new File(movies, "two.mkv").createNewFile();
        new File(movies, "notes.txt").createNewFile();
        new File(camera, "clip.mp4").createNewFile();
        System.setProperty(MediaProvider.ROOT_PROPERTY, tmp.getRoot().getPath());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        VideoListLoader loader = new VideoListLoader(RuntimeEnvironment.getApplication());

        ArrayList<VideoDetailModel> videos = loader.queryVideosInBucket("");
        assertEquals(3, videos.size());
        String cameraId = null;
        for (VideoDetailModel v : videos) {
            if (v.getPath().endsWith("clip.mp4")) cameraId = v.getBucketId();
        }
        AppController.addExcluded(cameraId);

        ArrayList<VideoDetailModel> folders = loader.queryAllVideos();
        assertEquals(2, folders.size());
        for (VideoDetailModel f : folders) {
            boolean isCamera = f.getBucketName().equals("Camera");
            assertEquals(isCamera ? camera.getPath() : movies.getPath(), f.getFolderPath());
            assertEquals(isCamera ? 1 : 2, f.getVideoCount());
            assertEquals(isCamera, f.isExcluded());
        }
        assertEquals(1, loader.queryVideosInBucket(cameraId).size());
    }

    @Test
    public void folderViewListsEachFolderOnceWithItsNewestDateAndClosesCursors() throws Exception {
        File movies = tmp.newFolder("Movies"), old = new File(movies, "old.mp4"), clip = new File(movies, "new.mp4");
        assertTrue(old.createNewFile() && clip.createNewFile());
        old.setLastModified(1_600_000_000_000L);
        clip.setLastModified(1_700_000_000_000L);
        System.setProperty(MediaProvider.ROOT_PROPERTY, tmp.getRoot().getPath());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        VideoListLoader loader = new VideoListLoader(RuntimeEnvironment.getApplication());
        int openBefore = ShadowCloseGuard.getErrors().size();

        ArrayList<VideoDetailModel> folders = loader.queryFolders(false);
        assertEquals(1, folders.size());
        assertEquals(2, folders.get(0).getVideoCount());
        assertEquals(clip.lastModified(), folders.get(0).getDate().getTime());
        assertEquals(1, loader.queryAllVideos().size());
        assertEquals(2, loader.queryVideosInBucket(folders.get(0).getBucketId()).size());
        assertEquals(openBefore, ShadowCloseGuard.getErrors().size());
    }
}
