/*
 * Robolectric tests that drive PlayerActivity the way the app launches it: the static videoList is
 * set first, then an intent carries a "videoPath" extra, or a URL with "isStream" true. Each video
 * is an empty temp file whose duration is registered with ShadowMediaMetadataRetriever. After
 * launch the paused main looper is advanced by set amounts, so the player's ticks, the control
 * auto-hide and the sleep and end-of-video timers fire at known times. Tests act through
 * activity.controls, menu items and dialogs, then check player state, on-screen text and
 * AppController's recent list and settings. Three nested shadows replace the audio-effect natives
 * for the equalizer test.
 */
package com.video.hd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.equalizer.EqualizerActivity;
import com.video.hd.player.fragment.VideoListFragment;
import com.video.hd.player.model.VideoDetailModel;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * A fresh folder is created before each test and removed after it, so every test gets its own
     * file paths.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The file is empty, and only the registered METADATA_KEY_DURATION value gives it a length.
     * Anything that reads that key for this path gets durationMs as a string. The returned model
     * carries only the path and the name.
     */
    private VideoDetailModel video(String name, long durationMs) throws Exception {
        File file = folder.newFile(name);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        VideoDetailModel video = new VideoDetailModel();
        video.setPath(file.getPath());
        video.setName(name);
        return video;
    }

    /** Starts the player as the tabs and FolderActivity do: static list, then the path extra. */
    private PlayerActivity play(ArrayList<VideoDetailModel> list, String path) {
        // This must be assigned before the activity is built, because setup() runs onCreate at
        // once.
        PlayerActivity.videoList = list;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("videoPath", path).putExtra("isStream", false);
        return ready(intent);
    }

    private PlayerActivity ready(Intent intent) {
        // setup() takes the activity through create, start, resume and visible. idle(0) then runs
        // the main-looper tasks that are already due, without moving the clock.
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        idle(0);
        return activity;
    }

    /**
     * idleFor moves the looper clock forward and runs every task scheduled up to that time.
     * Progress updates, the delayed hide of the controls and the timers only run through this
     * call.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * This calls the controls' listener directly with the view, so it works even while the control
     * bar is hidden.
     */
    private static void click(PlayerActivity activity, int id) {
        activity.controls.onClick(activity.findViewById(id));
    }

    private static String text(PlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The list holds a header row, video a, an ad row whose path is the ad marker, and video b.
     */
    @Test
    public void playsFromListWithoutHeaderAndAdRowsAndAddsToRecent() throws Exception {
        VideoDetailModel header = new VideoDetailModel();
        header.setHeader(true);
        header.setPath("Date");
        VideoDetailModel ad = new VideoDetailModel();
        ad.setPath(AppConfig.getInstance().adMarker);
        VideoDetailModel a = video("a.mp4", 10000), b = video("b.mp4", 20000);
        // b is at index 3 of the list passed in, but only the two real videos reach the playlist,
        // so b must be window 1.
        PlayerActivity activity = play(new ArrayList<>(Arrays.asList(header, a, ad, b)), b.getPath());

        assertEquals(Arrays.asList(a, b), activity.playlist);
        assertEquals(1, activity.player.getCurrentWindowIndex());
        assertEquals("b.mp4", activity.getTitle().toString());
        assertEquals(b.getPath(), AppController.getRecentVideoByPath(b.getPath()).getPath());
        idle(3500);
        // After 3500 ms of play the position reads 00:03, so partial seconds are dropped rather
        // than rounded. The 20000 ms duration reads 00:20.
        assertEquals("00:03", text(activity, R.id.exo_position_custom));
        assertEquals("00:20", text(activity, R.id.exo_duration_custom));
    }

    @Test
    public void resumeFollowsTheSettingYesNoAsk() throws Exception {
        VideoDetailModel a = video("a.mp4", 60000);
        AppController.addRecentVideo(a);
        // Option 0 and option 2 (after the positive button is pressed) must resume at or past the
        // stored 30000 ms, and option 1 must start earlier.
        for (int option = 0; option <= 2; option++) {
            AppController.setResumeOptions(option);
            // The stored position is written again before each round, so every option starts from
            // the same 30000 ms.
            RuntimeEnvironment.getApplication().getSharedPreferences("positions", 0).edit()
                    .putLong(a.getPath(), 30000).commit();
            PlayerActivity activity = play(new ArrayList<>(Arrays.asList(a)), a.getPath());
            if (option == 2) {
                // With option 2 the player stays before the stored position until the dialog is
                // answered.
                assertTrue(activity.player.getCurrentPosition() < 30000);
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle(0);
            }
            long position = activity.player.getCurrentPosition();
            // The expected result is true for options 0 and 2 and false for 1, with the option
            // number as the failure message.
            assertEquals("option " + option, option != 1, position >= 30000);
            activity.finish();
        }
    }

    @Test
    public void networkStreamPlaysTheUrlAlone() {
        // The list is cleared to show that a stream does not need one.
        PlayerActivity.videoList = null;
        String url = "http://127.0.0.1:8080/movie.mp4";
        PlayerActivity activity = ready(new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("videoPath", url).putExtra("isStream", true));

        // A stream gets a one-item playlist whose model has no path. The title is the URL, and the
        // duration is the player's DEFAULT_DURATION_MS. A stream is also not added to the recent
        // list.
        assertEquals(1, activity.playlist.size());
        assertNull(activity.playlist.get(0).getPath());
        assertEquals(url, activity.getTitle().toString());
        assertEquals(SimpleExoPlayer.DEFAULT_DURATION_MS, activity.player.getDuration());
        assertTrue(AppController.getRecentVideos().isEmpty());
    }

    @Test
    public void controlsTapPlayPauseDialogsAndEqualizerPanel() throws Exception {
        VideoDetailModel a = video("a.mp4", 600000);
        PlayerActivity activity = play(new ArrayList<>(Arrays.asList(a)), a.getPath());
        View root = activity.findViewById(R.id.custom_control_root);
        assertEquals(View.VISIBLE, root.getVisibility());
        // Five seconds without input hide the control root.
        idle(5000);
        assertEquals(View.GONE, root.getVisibility());
        View touch = activity.findViewById(R.id.touch_view);
        long t = SystemClock.uptimeMillis();
        // The down and up events are 50 ms apart at the same point, which counts as a tap rather
        // than a long press or a drag.
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(View.VISIBLE, root.getVisibility());

        // Pausing clears the playing flag and shows the ad bar. The position must then stay the
        // same through 3000 ms of idle time.
        click(activity, R.id.exo_play_custom);
        assertFalse(activity.playing);
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adbar).getVisibility());
        long paused = activity.player.getCurrentPosition();
        idle(3000);
        assertEquals(paused, activity.player.getCurrentPosition());
        click(activity, R.id.exo_play_custom);
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.GONE, activity.findViewById(R.id.adbar).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.playback_speed);
        Dialog speed = ShadowDialog.getLatestDialog();
        // The speed dialog opens at 1.0x, and one tap on plus sets 1.05, a step of 0.05.
        assertEquals("1.0x", ((TextView) speed.findViewById(R.id.txt_current_playbackspeed)).getText().toString());
        speed.findViewById(R.id.playbackspeed_plus).performClick();
        assertEquals(1.05f, activity.player.getPlaybackParameters().speed, 0.001f);
        speed.dismiss();

        click(activity, R.id.volume_control);
        Dialog volume = ShadowDialog.getLatestDialog();
        assertTrue(volume.isShowing());
        volume.findViewById(R.id.volumeControl_close).performClick();
        assertFalse(volume.isShowing());

        // The equalizer panel takes the place of the bottom playback controls until ok is pressed,
        // and then the controls come back.
        shadowOf(activity).clickMenuItem(R.id.equalizer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.equalizer_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_playback_controller_root).getVisibility());
        activity.findViewById(R.id.ok).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.equalizer_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_playback_controller_root).getVisibility());
    }

    /** Robolectric's Equalizer gives its band levels as 4 bytes where Equalizer reads 2; this one has ten bands, no presets. */
    @Implements(Equalizer.class)
    public static class ShortBandLevelEqualizer extends SessionAudioEffect {
        /**
         * The parameter key is read at offset 0 in native byte order. The band count is reported
         * as 10 and the preset count as 0, each as a 2-byte short. A band level is reported as 0,
         * and the level range as the two shorts -1500 and 1500 in 4 bytes. Every other key falls
         * through to the AudioEffect shadow. Because this class extends SessionAudioEffect,
         * Equalizer instances also record their session.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // order() also sets native order on the caller's buffer, and getInt(0) is an absolute
            // read, so the buffer's position stays where it was.
            int key = parameter.order(ByteOrder.nativeOrder()).getInt(0);
            if (key == Equalizer.PARAM_NUM_BANDS || key == Equalizer.PARAM_GET_NUM_OF_PRESETS) {
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder())
                        .putShort(0, (short) (key == Equalizer.PARAM_NUM_BANDS ? 10 : 0)));
            }
            if (key == Equalizer.PARAM_BAND_LEVEL) {
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) 0));
            }
            if (key == Equalizer.PARAM_LEVEL_RANGE) {
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
                        .putShort(0, (short) -1500).putShort(2, (short) 1500));
            }
            return super.getDefaultParameter(parameter);
        }
    }

    /** Robolectric records an effect's audio session up to SDK 29 only: this records it on 35. */
    @Implements(AudioEffect.class)
    public static class SessionAudioEffect extends ShadowAudioEffect {
        /**
         * The value stays -1 until native_setup runs. The equalizer test compares it with the
         * player's session id.
         */
        int session = -1;

        /**
         * This keeps the audio session the effect was built for and returns 0, which is
         * AudioEffect.SUCCESS, so construction goes on without the native layer.
         */
        @Implementation
        protected int native_setup(Object effect, String type, String uuid, int priority, int audioSession, int deviceType,
                String deviceAddress, int[] id, Object[] desc, Parcel attributionSource, boolean probe) {
            session = audioSession;
            return 0;
        }
    }

    /** The same for BassBoost's strength. */
    @Implements(BassBoost.class)
    public static class ShortStrengthBassBoost extends SessionAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // Only PARAM_STRENGTH is answered here, with a 2-byte zero. Every other key goes to
            // the AudioEffect shadow.
            if (parameter.order(ByteOrder.nativeOrder()).getInt(0) == BassBoost.PARAM_STRENGTH) {
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) 0));
            }
            return super.getDefaultParameter(parameter);
        }
    }

    @Test
    @Config(shadows = {SessionAudioEffect.class, ShortBandLevelEqualizer.class, ShortStrengthBassBoost.class})
    public void equalizerScreenGetsThePlayersAudioSession() throws Exception {
        VideoDetailModel a = video("a.mp4", 60000);
        PlayerActivity activity = play(new ArrayList<>(Arrays.asList(a)), a.getPath());
        shadowOf(activity).clickMenuItem(R.id.equalizer_screen);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EqualizerActivity.class.getName(), started.getComponent().getClassName());
        // The menu item starts EqualizerActivity with the player's session id in the
        // "AudioSession" extra. A missing extra would read as -1.
        assertEquals(activity.player.getAudioSessionId(), started.getIntExtra("AudioSession", -1));

        // The started intent is used to build the screen, so it sees the same session the player
        // handed over.
        EqualizerActivity equalizer = Robolectric.buildActivity(EqualizerActivity.class, started).setup().get();
        assertTrue(((CheckBox) equalizer.findViewById(R.id.enabled)).isChecked());
        assertFalse(((TextView) equalizer.findViewById(R.id.slider_label_1)).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, equalizer.findViewById(R.id.slider_8).getVisibility());
        // Both the equalizer screen and the player's panel hold a BassBoost in a field named
        // bassBoost. Shadow.extract gives back its SessionAudioEffect, so each effect's recorded
        // session can be compared with the player's.
        for (Object owner : new Object[] {equalizer, activity.controls.equalizerPanel}) {
            BassBoost bassBoost = ReflectionHelpers.getField(owner, "bassBoost");
            assertEquals(activity.player.getAudioSessionId(), ((SessionAudioEffect) Shadow.extract(bassBoost)).session);
        }
    }

    @Test
    public void endOfVideoGoesToNextItemThenStaysAtTheLastAndAStreamFinishes() throws Exception {
        VideoDetailModel a = video("a.mp4", 10000), b = video("b.mp4", 20000);
        PlayerActivity activity = play(new ArrayList<>(Arrays.asList(a, b)), a.getPath());
        // Video a ends at 10000 ms. After another 500 ms the player is on window 1 at 00:00, with
        // the progress bar sized to b's 20000 ms.
        idle(10500);
        assertEquals(1, activity.player.getCurrentWindowIndex());
        assertEquals("b.mp4", activity.getTitle().toString());
        assertEquals(20000, activity.controls.progressBar.getMax());
        assertEquals("00:00", text(activity, R.id.exo_position_custom));
        idle(2000);
        assertEquals("00:02", text(activity, R.id.exo_position_custom));
        // b is in the recent list while it plays.
        assertNotNull(AppController.getRecentVideoByPath(b.getPath()));

        // After 2 s plus 20 s, b has run past its 20 s end. The player is ended, b has left the
        // recent list, and the activity stays open on the last item.
        idle(20000);
        assertEquals(SimpleExoPlayer.STATE_ENDED, activity.player.getPlaybackState());
        assertNull(AppController.getRecentVideoByPath(b.getPath()));
        assertFalse(activity.isFinishing());
        // Rewinding from the 20000 ms end by the same 10000 ms step that fast-forward uses gives
        // 10000. Then 1500 ms of play reach 11500, shown as 00:11, so rewinding after the end
        // starts playback again.
        click(activity, R.id.exo_rew_custom);
        idle(1500);
        assertEquals("00:11", text(activity, R.id.exo_position_custom));

        // With auto-play-next off, a stream that reaches its end closes the activity. Idling 500
        // ms past the default duration covers that end.
        AppController.setAutoPlayNext(false);
        PlayerActivity stream = ready(new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("videoPath", "http://127.0.0.1:8080/live.mp4").putExtra("isStream", true));
        idle(SimpleExoPlayer.DEFAULT_DURATION_MS + 500);
        assertTrue(stream.isFinishing());
    }

    @Test
    public void withAutoPlayNextOffTheNextItemWaitsPaused() throws Exception {
        AppController.setAutoPlayNext(false);
        VideoDetailModel a = video("a.mp4", 10000), b = video("b.mp4", 20000);
        PlayerActivity activity = play(new ArrayList<>(Arrays.asList(a, b)), a.getPath());
        // Fifteen seconds take a past its 10 s end. b is then loaded but not playing, and stays at
        // 00:00.
        idle(15000);
        assertEquals("b.mp4", activity.getTitle().toString());
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals("00:00", text(activity, R.id.exo_position_custom));
        click(activity, R.id.exo_prev_custom);
        assertEquals(0, activity.player.getCurrentWindowIndex());
    }

    @Test
    public void recentTabShowsThePlayedVideoFirstOnReturnHome() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File movies = folder.newFolder("media", "Movies");
        new File(movies, "one.mp4").createNewFile();
        new File(movies, "two.mp4").createNewFile();
        System.setProperty(MediaProvider.ROOT_PROPERTY, movies.getParent());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        VideoDetailModel one = new VideoDetailModel();
        one.setPath(new File(movies, "one.mp4").getPath());
        AppController.addRecentVideo(one);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);

        ViewPager pager = home.get().findViewById(R.id.viewpager);
        RecyclerView list = ((VideoListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2))
                .getView().findViewById(R.id.videoRecyclerView);
        list.layout(0, 0, 720, 2560);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main_linear).performClick();
        home.pause();
        ready(shadowOf(home.get()).getNextStartedActivity()).finish();
        home.resume();
        idle(0);

        RecyclerView recent = ((VideoListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0))
                .getView().findViewById(R.id.videoRecyclerView);
        recent.layout(0, 0, 720, 2560);
        assertEquals("two.mp4", ((TextView) recent.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txtVideoName)).getText().toString());
    }

    @Test
    public void prevAndNextStopAtBothEnds() throws Exception {
        VideoDetailModel a = video("a.mp4", 60000), b = video("b.mp4", 60000);
        PlayerActivity activity = play(new ArrayList<>(Arrays.asList(a, b)), a.getPath());
        // Prev is disabled on the first item. A click still reaches the listener, which shows a
        // toast and stays on window 0.
        assertFalse(activity.controls.prevButton.isEnabled());
        click(activity, R.id.exo_prev_custom);
        assertEquals("No more prev Videos", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.player.getCurrentWindowIndex());

        click(activity, R.id.exo_next_custom);
        assertEquals(1, activity.player.getCurrentWindowIndex());
        // Until the player has read b its duration is unset: a tick, the end-of-video timer and
        // fast-forward then must not take it for a length.
        activity.controls.updateProgress();
        // Option 5 arms the end-of-video sleep timer while b's duration is still unknown.
        activity.controls.sleepTimerOption = 5;
        activity.controls.updateSleepCountdown();
        click(activity, R.id.exo_ffwd_custom);
        // From 0, fast-forward lands at 10000 ms, within 100 ms.
        assertEquals(10000, activity.player.getCurrentPosition(), 100);
        assertFalse(activity.isFinishing());
        assertNotNull(AppController.getRecentVideoByPath(b.getPath()));
        idle(1000);
        // Once b has been read, the progress bar takes its 60000 ms length. On the last item prev
        // becomes enabled and next disabled.
        assertEquals(60000, activity.controls.progressBar.getMax());
        assertTrue(activity.controls.prevButton.isEnabled());
        assertFalse(activity.controls.nextButton.isEnabled());
        click(activity, R.id.exo_next_custom);
        assertEquals("No more next Videos", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.player.getCurrentWindowIndex());

        // Opening the list directly at its last item disables next from the start.
        PlayerActivity last = play(new ArrayList<>(Arrays.asList(a, b)), b.getPath());
        assertFalse(last.controls.nextButton.isEnabled());
    }

    @Test
    public void seekIsClampedToTheVideo() throws Exception {
        VideoDetailModel a = video("a.mp4", 60000);
        PlayerActivity activity = play(new ArrayList<>(Arrays.asList(a)), a.getPath());
        // After 5000 ms of play, a 10000 ms rewind would go below 0, so the position is held near
        // the start.
        idle(5000);
        click(activity, R.id.exo_rew_custom);
        assertTrue(activity.player.getCurrentPosition() < 1000);
        // 55000 plus the 10000 ms step would be 65000, so fast-forward stops at the 60000 ms end.
        activity.player.seekTo(55000);
        click(activity, R.id.exo_ffwd_custom);
        assertEquals(60000, activity.player.getCurrentPosition());
        activity.controls.progressBar.setProgress(0);
        // ProgressSeekListener is an inner class of the controls, so it is created through that
        // instance. fromUser true stands for a drag, which seeks the player to the bar's value.
        activity.controls.new ProgressSeekListener().onProgressChanged(activity.controls.progressBar, 0, true);
        assertEquals(0, activity.player.getCurrentPosition());
    }

    @Test
    public void resizeModeCyclesThroughAllFive() throws Exception {
        VideoDetailModel a = video("a.mp4", 60000);
        PlayerActivity activity = play(new ArrayList<>(Arrays.asList(a)), a.getPath());
        int[] modes = new int[5];
        // Each click moves to the next resize mode and records it. Five clicks must give five
        // modes in this exact order, with the last one back at 0.
        for (int n = 0; n < 5; n++) {
            click(activity, R.id.exo_fullscreen);
            modes[n] = activity.playerView.getResizeMode();
        }
        assertEquals("[3, 4, 1, 2, 0]", Arrays.toString(modes));
    }

    @Test
    public void lockHidesTheControlsUntilUnlocked() throws Exception {
        VideoDetailModel a = video("a.mp4", 60000);
        PlayerActivity activity = play(new ArrayList<>(Arrays.asList(a)), a.getPath());
        // Locking hides the bottom controls and the rotate button and makes the touch layer
        // unclickable. Only the lock button stays visible, so the same button unlocks.
        click(activity, R.id.exo_lock_controller);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_playback_controller_root).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.exo_rotate_controller).getVisibility());
        assertFalse(activity.findViewById(R.id.touch_view).isClickable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exo_lock_controller).getVisibility());
        click(activity, R.id.exo_lock_controller);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_playback_controller_root).getVisibility());
        assertTrue(activity.findViewById(R.id.touch_view).isClickable());
    }

    @Test
    public void sleepTimerCountsDownOnceAndStopsAtExpiry() throws Exception {
        VideoDetailModel a = video("a.mp4", 3600000);
        PlayerActivity activity = play(new ArrayList<>(Arrays.asList(a)), a.getPath());
        // The same dialog entry is picked twice. Each time the text one second later must be the
        // same, so a second pick restarts the countdown instead of adding a second one.
        for (int pick = 0; pick < 2; pick++) {
            click(activity, R.id.sleep_timer);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(dialog).clickOnItem(1);
            idle(1000);
            assertEquals("00:57", text(activity, R.id.txt_sleep_time));
        }
        // From the second pick, 1 + 55 = 56 s pass without the activity finishing, and 59 s with
        // it. Expiry therefore falls between those two times.
        idle(55000);
        assertFalse(activity.isFinishing());
        idle(3000);
        assertTrue(activity.isFinishing());
        idle(5000);
        // After expiry the countdown is at 0 and its runnable is no longer queued on the handler,
        // so it does not keep rescheduling itself.
        assertEquals(0, activity.controls.sleepCountdown);
        assertFalse(activity.controls.sleepHandler.hasCallbacks(activity.controls.sleepCountdownTask));
    }
}
