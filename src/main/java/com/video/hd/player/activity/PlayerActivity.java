/*
 * Builds a playlist from the shared video list, starts the player at the chosen item, and creates
 * the controls on the first ready state. Each change of item updates the title and the prev/next
 * buttons. Each item that starts by itself is also added to Recent and may be resumed from a
 * position saved earlier. Positions are kept per file path in the "positions" preferences, written
 * on pause. Pending control callbacks and the player are released on destroy.
 */
package com.video.hd.player.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.equalizer.EqualizerActivity;
import com.video.hd.player.model.VideoDetailModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays the static videoList (header and ad rows dropped) from the "videoPath" extra, or the URL
 * alone when "isStream" is set. The controls are VideoPlayerControls, made once the player is ready.
 */
public class PlayerActivity extends AppCompatActivity implements SimpleExoPlayer.EventListener {

    /**
     * Static, so the caller fills it before starting this screen; it is only read here and
     * filtered into playlist.
     */
    public static ArrayList<VideoDetailModel> videoList = new ArrayList<>();

    public SimpleExoPlayer player;
    public SimpleExoPlayerView playerView;
    /**
     * onTrackChanged looks items up by the player's window index, so this relies on playlist and
     * uris keeping the same order.
     */
    public ArrayList<VideoDetailModel> playlist = new ArrayList<>();
    public boolean playing;
    /**
     * Stays null until the first STATE_READY, so each method that touches it checks for null
     * first.
     */
    VideoPlayerControls controls;
    /**
     * Maps a file path to its last playback position in ms.
     */
    SharedPreferences positions;
    /**
     * Stays -1 until the first onTrackChanged; the currentIndex >= 0 test below lets the first
     * item play even with auto-play off.
     */
    int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        positions = getSharedPreferences("positions", MODE_PRIVATE);

        // start is this item's index in the filtered list: for [header, a, ad, b] with path b the
        // playlist is [a, b] and start is 1. With no match it stays 0, and with duplicate paths
        // the last match wins.
        String path = getIntent().getStringExtra("videoPath");
        int start = 0;
        if (!getIntent().getBooleanExtra("isStream", false) && videoList != null) {
            for (VideoDetailModel video : videoList) {
                if (video.isHeader() || video.getPath() == null
                        || video.getPath().equals(AppConfig.getInstance().adMarker))
                    continue;
                if (video.getPath().equals(path))
                    start = playlist.size();
                playlist.add(video);
            }
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (VideoDetailModel video : playlist)
            uris.add(Uri.fromFile(new File(video.getPath())));
        // When nothing was kept (a stream, or no playable rows), the raw path is played as a URI.
        // Its entry has no path, so it is never added to Recent, resumed or saved.
        if (playlist.isEmpty()) {
            VideoDetailModel stream = new VideoDetailModel();
            stream.setName(path);
            playlist.add(stream);
            uris.add(Uri.parse(path));
        }

        playerView = findViewById(R.id.player_view);
        player = new SimpleExoPlayer(this);
        playerView.setPlayer(player);
        player.addListener(this);
        player.prepare(uris);
        // Window start at position 0; a saved position is applied later, in onVideoSelected.
        player.seekTo(start, 0);
        playing = true;
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only the first ready state creates controls; later ready states, such as after
        // buffering, leave them alone.
        if (playbackState == SimpleExoPlayer.STATE_READY && controls == null) {
            controls = new VideoPlayerControls(this);
            // Simulated transition for the first item: currentIndex is still -1, so no pause, but
            // the index differs, so onTrackChanged runs and onVideoSelected records and resumes
            // it.
            onPositionDiscontinuity(SimpleExoPlayer.DISCONTINUITY_REASON_PERIOD_TRANSITION);
        }
    }

    /**
     * The controls stop their loop when a video completes; any seek or change of item starts it again.
     * With "Auto-play next" off, the item the player moved on to by itself is paused as the play button does.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        if (controls == null)
            return;
        if (reason == SimpleExoPlayer.DISCONTINUITY_REASON_PERIOD_TRANSITION && currentIndex >= 0 && !AppController.isAutoPlayNext())
            controls.onClick(findViewById(R.id.exo_play_custom));
        // Seeks inside the same item don't change the window index, so the title and buttons are
        // only refreshed on a real change of item.
        if (player.getCurrentWindowIndex() != currentIndex)
            onTrackChanged(reason);
        // Removing before posting keeps at most one pending updater, which restarts 200 ms later.
        controls.updateHandler.removeCallbacks(controls.progressUpdater);
        controls.updateHandler.postDelayed(controls.progressUpdater, 200);
    }

    /**
     * Title and the controls' bar and buttons for the item now playing. The controls call
     * onVideoSelected themselves after prev/next; for the first item and the next one that
     * starts by itself, it is called here.
     */
    void onTrackChanged(int reason) {
        currentIndex = player.getCurrentWindowIndex();
        VideoDetailModel video = playlist.get(currentIndex);
        setTitle(video.getName());
        // Duration is cast to int for the bar's maximum.
        controls.progressBar.setMax((int) player.getDuration());
        // With 3 items at index 2, prev is enabled and next is disabled.
        controls.prevButton.setEnabled(currentIndex > 0);
        controls.nextButton.setEnabled(currentIndex < playlist.size() - 1);
        if (video.getPath() != null && reason == SimpleExoPlayer.DISCONTINUITY_REASON_PERIOD_TRANSITION)
            onVideoSelected(currentIndex, video.getPath());
    }

    /** Adds the item to the Recent list (the home tabs reload on return) and resumes it as AppController.getResumeOptions() says (0 yes, 1 no, 2 ask). */
    public void onVideoSelected(int index, String path) {
        // A position is only used while the path is still in Recent; otherwise saved is 0 and the
        // item starts from the beginning.
        final long saved = AppController.getRecentVideoByPath(path) != null ? positions.getLong(path, 0) : 0;
        // Recorded before the resume checks, so it happens even when resuming is off.
        AppController.addRecentVideo(playlist.get(index));
        AppConfig.getInstance().reloadRequired = true;
        if (saved <= 0 || AppController.getResumeOptions() == 1)
            return;
        if (AppController.getResumeOptions() == 0) {
            player.seekTo(saved);
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.resume_title);
        builder.positiveText(R.string.resume_yes);
        builder.negativeText(R.string.resume_no);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // saved is final so this callback can capture it.
                player.seekTo(saved);
            }
        });
        builder.show();
    }

    public void savePlaybackPosition() {
        // Uses the player's current window, not currentIndex; the path-less stream entry is
        // skipped.
        String path = playlist.get(player.getCurrentWindowIndex()).getPath();
        if (path != null)
            positions.edit().putLong(path, player.getCurrentPosition()).apply();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.player, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the player is ready there are no controls, so the items fall through to the
        // default handling.
        if (controls == null)
            return super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.playback_speed:
                controls.showPlaybackSpeedDialog();
                return true;
            case R.id.equalizer:
                // Controls stay locked while the equalizer panel is shown.
                controls.setLocked(true);
                controls.equalizerPanel.setPanelVisible(true);
                return true;
            case R.id.equalizer_screen:
                // Passes this player's audio session so the equalizer screen works on the same
                // audio.
                startActivity(new Intent(this, EqualizerActivity.class).putExtra("AudioSession", player.getAudioSessionId()));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With no controls the player never became ready, so there is no position worth saving.
        if (controls != null)
            savePlaybackPosition();
    }

    @Override
    protected void onDestroy() {
        // Pending updater and sleep-timer callbacks are removed so they can't run after the screen
        // is gone.
        if (controls != null) {
            controls.updateHandler.removeCallbacks(controls.progressUpdater);
            controls.sleepHandler.removeCallbacks(controls.sleepCountdownTask);
            controls.equalizerPanel.release();
        }
        player.release();
        super.onDestroy();
    }
}
