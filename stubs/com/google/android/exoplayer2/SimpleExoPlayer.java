// ExoPlayer stand-in: SimpleExoPlayer, a player that renders nothing but keeps the playlist, window, position, duration, play and speed state; time runs on the main Looper's clock.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Advances the position from SystemClock.uptimeMillis while playing and posts endOfItem on the
 * main Looper to move to the next item or end. The state goes straight from IDLE to READY, with no
 * BUFFERING step as in ExoPlayer.
 */
public class SimpleExoPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;
    public static final int DISCONTINUITY_REASON_PERIOD_TRANSITION = 0;
    public static final int DISCONTINUITY_REASON_SEEK = 1;
    /** Duration of an item whose length MediaMetadataRetriever does not give (streams, unreadable files). */
    public static final long DEFAULT_DURATION_MS = 60000;
    /** C.TIME_UNSET: what getDuration() gives until the current item has been read. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPositionDiscontinuity(int reason);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private final Runnable endOfItem = new Runnable() {
        @Override
        public void run() {
            onEndOfItem();
        }
    };
    private final Runnable readItem = new Runnable() {
        @Override
        public void run() {
            durationKnown = true;
        }
    };
    private final int audioSessionId;
    private List<Uri> items = new ArrayList<>();
    private int window;
    private long duration;
    private boolean durationKnown;
    private long position;
    private long since;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private float speed = 1f;

    public SimpleExoPlayer(Context context) {
        audioSessionId = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Takes the playlist; READY is reported on the main Looper, as a real player does once it has read the media. Until then the duration is unset. */
    public void prepare(List<Uri> uris) {
        items = new ArrayList<>(uris);
        load(0, 0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                durationKnown = true;
                setState(STATE_READY);
            }
        });
    }

    public void release() {
        // The player stays usable after release here (state IDLE); a released ExoPlayer is not
        // meant to be used again.
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = STATE_IDLE;
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public int getCurrentWindowIndex() {
        return window;
    }

    public long getDuration() {
        return durationKnown ? duration : TIME_UNSET;
    }

    public long getCurrentPosition() {
        if (!running()) {
            return position;
        }
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - since) * speed));
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        position = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        restartClock();
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public void seekTo(long positionMs) {
        seekTo(window, positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        // An index outside the playlist is ignored here; ExoPlayer throws
        // IllegalSeekPositionException.
        if (windowIndex < 0 || windowIndex >= items.size()) {
            return;
        }
        if (windowIndex != window) {
            // another item: its duration is unset until it has been read, on the main Looper
            durationKnown = false;
            handler.post(readItem);
        }
        load(windowIndex, positionMs);
        if (state == STATE_ENDED && position < duration) {
            state = STATE_READY;
        }
        restartClock();
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        position = getCurrentPosition();
        speed = parameters.speed;
        restartClock();
    }

    public PlaybackParameters getPlaybackParameters() {
        // Pitch always equals speed here, and setPlaybackParameters ignores the pitch given;
        // ExoPlayer keeps the two apart.
        return new PlaybackParameters(speed, speed);
    }

    private boolean running() {
        return playWhenReady && state == STATE_READY;
    }

    private void load(int windowIndex, long positionMs) {
        if (windowIndex != window || duration == 0) {
            duration = durationOf(items.get(windowIndex));
        }
        window = windowIndex;
        position = Math.max(0, Math.min(positionMs, duration));
    }

    private void restartClock() {
        since = SystemClock.uptimeMillis();
        handler.removeCallbacks(endOfItem);
        if (running()) {
            handler.postDelayed(endOfItem, (long) Math.ceil((duration - position) / speed));
        }
    }

    private void setState(int newState) {
        position = getCurrentPosition();
        state = newState;
        restartClock();
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** Like a player given a list: the next item starts by itself, read ahead (its duration known); after the last one the player ends. */
    private void onEndOfItem() {
        if (window + 1 < items.size()) {
            load(window + 1, 0);
            restartClock();
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
        } else {
            position = duration;
            setState(STATE_ENDED);
        }
    }

    private static long durationOf(Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uri.getPath());
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (ms != null && Long.parseLong(ms) > 0) {
                    return Long.parseLong(ms);
                }
            } catch (RuntimeException e) {
                // unreadable: the default below
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return DEFAULT_DURATION_MS;
    }
}
