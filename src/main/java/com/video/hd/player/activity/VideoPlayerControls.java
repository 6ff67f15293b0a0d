/*
 * Drives a custom control layer over the ExoPlayer view of a PlayerActivity: on-screen buttons,
 * touch-drag gestures on touch_view for seeking, volume and brightness, a sleep timer, and speed
 * and volume dialogs. Three handlers carry the timing: updateHandler reruns progressUpdater every
 * 200 ms to refresh the time labels and seek bar and to detect the end of an item, sleepHandler
 * ticks the sleep timer once a second, and messageHandler on the main looper delays hiding,
 * gesture seeks and overlay hiding. A drag only records state (start volume, start brightness,
 * seekTarget), and the release, through resetTouchState, commits the seek and schedules the
 * overlays to hide. The locked flag and controlsVisible are shared by showControls and
 * hideControls and decide what a tap does.
 */
package com.video.hd.player.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.PlaybackParameters;
import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.customviews.FloatSeekBar;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.equalizer.EqualizerPanel;

public class VideoPlayerControls implements View.OnClickListener {
    private static final String TAG = "VideoPlayerControls";
    FrameLayout adBar;
    /**
     * Runs updateProgress, which posts this runnable on updateHandler again after 200 ms, so
     * removing it from updateHandler is what stops the refresh loop (pause, completion, end of the
     * sleep timer).
     */
    protected final Runnable progressUpdater;
    /**
     * One tick of the sleep timer; updateSleepCountdown posts it on sleepHandler again one second
     * later until the timer ends or is cleared.
     */
    protected final Runnable sleepCountdownTask;
    protected AppCompatImageView sleepTimerIcon;
    protected TextView sleepTimeText;
    protected ImageButton prevButton;
    protected ImageButton rewindButton;
    protected AppCompatImageView playButton;
    protected ImageButton fastForwardButton;
    protected ImageButton nextButton;
    protected ImageView lockButton;
    public SeekBar progressBar;
    protected ImageView rotateButton;
    public GestureDetector gestureDetector;
    private final ViewHelper viewHelper;
    protected LinearLayout bufferingLayout;
    protected LinearLayout bottomControls;
    private TextView durationText;
    private TextView positionText;
    private ImageView fullscreenButton;
    /**
     * Display width read once in the constructor; a drag that starts right of its middle adjusts
     * volume, and one that starts left of it adjusts brightness.
     */
    private final int screenWidth;
    private final SimpleExoPlayerView playerView;
    private final SimpleExoPlayer player;
    private final AudioManager audioManager;
    private final int maxVolume;
    protected AppCompatImageView volumeControlButton;
    protected final EqualizerPanel equalizerPanel;
    Context context;
    PlayerActivity activity;
    /**
     * Index of the item picked in the sleep timer dialog: 0 turns the timer off, 5 follows the
     * time left in the current item, and the other choices count down sleepCountdown.
     */
    int sleepTimerOption = 0;
    protected Handler sleepHandler;
    protected Handler updateHandler;
    /**
     * Window brightness at the start of the current vertical drag; -1 means not read yet, so
     * adjustBrightness reads it on the first scroll, and resetTouchState sets it back to -1 on
     * release.
     */
    private float brightness = -1f;
    /**
     * Read by onSingleTapUp to choose between hiding and showing the panel.
     */
    private boolean controlsVisible;
    /**
     * Delay in milliseconds before message 2 hides a shown panel; a value of 0 makes showControls
     * skip scheduling, so the panel would stay up.
     */
    private int controlsTimeout = 5000;
    /**
     * 2 runs hideControls, which hides the custom panel. 3 applies the pending gesture seek. 4
     * hides the gesture overlays.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    hideControls();
                    break;
                case 3:
                    // Resetting seekTarget after the seek makes a later message 3 do nothing until
                    // another drag records a new target.
                    if (seekTarget >= 0) {
                        activity.player.seekTo(seekTarget);
                        seekTarget = -1;
                    }
                    break;
                case 4:
                    viewHelper.findView(R.id.app_video_volume_box).hide();
                    viewHelper.findView(R.id.app_video_brightness_box).hide();
                    viewHelper.findView(R.id.app_video_fastForward_box).hide();
                    break;
            }
        }
    };
    /**
     * While true, showControls and hideControls both keep bottomControls and rotateButton gone and
     * make touch_view unclickable; the lock button flips it and setLocked sets it.
     */
    private boolean locked = false;
    /**
     * -1 means no seek is pending; both the case 3 handler and resetTouchState act only on values
     * of 0 or more.
     */
    private long seekTarget = -1; // 快进的目标位置（单位：毫秒）
    /**
     * Value passed to playerView.setResizeMode; toggleResizeMode steps it through 0, 3, 4, 1, 2
     * and back to 0.
     */
    int resizeMode = 0;
    /**
     * Seconds left for the fixed sleep timer choices; updateSleepCountdown lowers it once per tick
     * and turns it into milliseconds only for display.
     */
    int sleepCountdown = 0;

    public VideoPlayerControls(Context context) {
        this.progressUpdater = new ProgressUpdater();
        this.sleepCountdownTask = new Runnable() {
            @Override
            public void run() {
                updateSleepCountdown();
            }
        };
        this.context = context;
        // The context must be the PlayerActivity that hosts the player, because it is cast here
        // and its playerView and player fields are read right below, so both must already exist
        // when this constructor runs.
        this.activity = (PlayerActivity) context;
        viewHelper = new ViewHelper(activity);
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        playerView = activity.playerView;
        player = activity.player;

        // The equalizer is bound to the player's audio session; its OK button unlocks the controls
        // and hides the panel through LockClickListener.
        equalizerPanel = new EqualizerPanel(context, player.getAudioSessionId());
        equalizerPanel.okButton.setOnClickListener(new LockClickListener());
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Cached once; adjustVolume and the volume dialog both scale their values against this
        // maximum.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        gestureDetector = new GestureDetector(activity, new GestureListener());
        // Touches on touch_view go to the gesture detector first and fall back to the release
        // handling in TouchListener.
        viewHelper.findView(R.id.touch_view).view.setOnTouchListener(new TouchListener());
        // initViews must run first, because showControls uses bottomControls and
        // rotateButton, which it assigns.
        initViews();
        showControls();

    }

    /**
     * 调整音量
     *
     * @param percent
     */
    private void adjustVolume(float percent) {
        try {
            // The stream volume is read once per drag and kept in startVolume. Because percent is
            // measured from the drag's starting point, it is added to that fixed base and does not
            // build up over the many scroll events of one drag.
            if (startVolume == -1) {
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (startVolume < 0)
                    startVolume = 0;
            }

            hideControls();

            // Example: with a maximum of 15, a start of 5 and an upward drag of 0.4 of the height,
            // index is 6 + 5 = 11, inside 0..15, shown as 73%. Percent is positive for an upward
            // drag because onScroll subtracts the current Y from the starting Y.
            int index = (int) (percent * maxVolume) + startVolume;
            if (index > maxVolume)
                index = maxVolume;
            else if (index < 0)
                index = 0;
            // Flag 0 changes the volume without the system volume UI; the app's own overlay shows
            // the value instead.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
            double level = 1.0 * index / maxVolume;
            int volumePercent = (int) (level * 100);
            String text = volumePercent + "%";
            viewHelper.findView(R.id.app_video_volume_icon).setImageRes(volumePercent == 0 ?
                    R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
            // The brightness box is hidden so only one gesture overlay is on screen; message 4
            // from resetTouchState hides the volume box after release.
            viewHelper.findView(R.id.app_video_brightness_box).hide();
            viewHelper.findView(R.id.app_video_volume_box).show();
            viewHelper.findView(R.id.app_video_volume).setText(text).show();
            playerView.hideController();
        } catch (Exception e) {
        }
    }

    private int startVolume = -1;

    private void setFullscreenFlag(boolean enable) {
        // Only the enable case acts, adding FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; a call with
        // false leaves the window flags as they are, so leaving fullscreen through setFullscreen
        // only shows the action bar.
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (enable) {
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(lp);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * 初始化 自定义控制面板 visibled.
     */
    private void showControls() {
        if (locked) {
            viewHelper.findView(R.id.touch_view).view.setClickable(false);
            bottomControls.setVisibility(View.GONE);
            rotateButton.setVisibility(View.GONE);
        } else {
            // Showing the panel also brings the action bar back.
            setFullscreen(false);
            viewHelper.findView(R.id.touch_view).view.setClickable(true);
            bottomControls.setVisibility(View.VISIBLE);
            rotateButton.setVisibility(View.VISIBLE);
            viewHelper.findView(R.id.custom_control_root).show();
            if (controlsTimeout != 0) {
                // Removing the pending message first makes each show restart the 5000 ms
                // countdown, so hides do not pile up in the queue.
                messageHandler.removeMessages(2);
                messageHandler.sendMessageDelayed(messageHandler.obtainMessage(2), controlsTimeout);
            }
        }
        // The flag is set even when locked, so the next single tap goes to hideControls.
        controlsVisible = true;
    }

    private void setFullscreen(boolean fullscreen) {
        // The action bar is toggled only when the activity is an AppCompatActivity that has one;
        // the window flag step runs in every case.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                if (fullscreen) {
                    actionBar.hide();
                } else {
                    actionBar.show();
                }
            }
        }
        setFullscreenFlag(fullscreen);
    }

    private void resetTouchState() {
        // Runs on release. Clearing both bases makes the next drag read the current stream volume
        // and window brightness again.
        startVolume = -1;
        brightness = -1f;
        if (seekTarget >= 0) {
            // A pending target is applied at once through message 3; any queued copy is removed
            // first so only one seek runs.
            messageHandler.removeMessages(3);
            messageHandler.sendEmptyMessage(3);
        }
        // The overlays stay up for 500 ms after release; removing an earlier message 4 restarts
        // that delay when drags follow each other quickly.
        messageHandler.removeMessages(4);
        messageHandler.sendEmptyMessageDelayed(4, 500);
    }

    private String formatTime(long time) {
        // Zero and negative times, including a duration that is not known yet, all show as 00:00.
        if (time <= 0) {
            return "00:00";
        }
        try {
            // Example: 3725000 ms gives s = 3725, h = 1, m = 2, s = 5, so "01:02:05"; 65000 ms
            // gives "01:05", because the hour field is left out when it is zero.
            int s = (int) (time / 1000);
            int m = s / 60 % 60;
            int h = s / 3600;
            s = s % 60;
            return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
        } catch (Exception e) {
        }
        return "00:00";
    }

    class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When the detector consumes the event, for example a tap whose onSingleTapUp returns
            // true, the release handling below is skipped. A release it does not consume, such as
            // the end of a drag, reaches resetTouchState.
            if (gestureDetector.onTouchEvent(event))
                return true;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 触屏事件松开
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "onTouch: End");
                    resetTouchState();

            }

            // Returning false leaves the event to the view's own handling; showControls and
            // hideControls set whether touch_view is clickable.
            return false;
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstScroll;
        private boolean rightSide;
        private boolean horizontalScroll;

        @Override
        public boolean onDown(MotionEvent e) {
            // Reset on every down event, so each new gesture takes its direction and screen side
            // from its own first scroll event.
            firstScroll = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float startX = e1.getX(), startY = e1.getY();
            // Both deltas are measured from the down point and not from the previous event, which
            // is why the volume and brightness handlers add them to a base read once per drag.
            float deltaY = startY - e2.getY();
            float deltaX = startX - e2.getX();
            if (firstScroll) {
                // The direction is fixed once per gesture: a first step with at least as much
                // horizontal as vertical movement makes the whole drag a seek, even if it later
                // turns vertical.
                horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                rightSide = startX > screenWidth * 0.5f;
                firstScroll = false;
            }

            if (horizontalScroll) {
                // -deltaX is positive for a rightward drag, so dragging right seeks forward; the
                // value is the fraction of the view width covered.
                seekByGesture(-deltaX / playerView.getWidth());
            } else {
                float percent = deltaY / playerView.getHeight();
                if (rightSide) {
                    adjustVolume(percent);
                } else {
                    adjustBrightness(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d(TAG, "onSingleTapUp: " + controlsVisible);
            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning true consumes a double tap, which has no action.
            return true;
        }
    }

    /**
     * 调整亮度
     *
     * @param percent
     */
    private void adjustBrightness(float percent) {
        if (brightness < 0) {
            // A value of 0 or below, including the default of -1 that makes the window follow the
            // system setting, is treated as a start of 0.5; very small positive values are raised
            // to 0.01.
            brightness = activity.getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        viewHelper.findView(R.id.app_video_brightness_box).show();
        WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
        // Example: a base of 0.5 and an upward drag of 0.3 of the height give 0.8, shown as "80%".
        // The result is clamped to 0.01..1.0, so the brightness is never set to 0.
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        viewHelper.findView(R.id.app_video_brightness).setText(((int) (lpa.screenBrightness * 100)) + "%");

        activity.getWindow().setAttributes(lpa);
        playerView.hideController();
    }

    private void seekByGesture(float percent) {
        long position = playerView.getPlayer().getCurrentPosition();
        long duration = playerView.getPlayer().getDuration();
        long defaultDeltaTime = 1000 * 100;
        // One full-width swipe moves at most 100 s, or the time left if that is shorter. The cap
        // applies to backward swipes too. Example: at 60 s of 600 s, a rightward swipe of half the
        // width gives delta 50000 and target 110 s, shown as "+50s". An unset (negative) duration
        // leaves 100 s.
        long max = duration < 0 ? defaultDeltaTime : Math.min(defaultDeltaTime, duration - position);
        long delta = (long) (max * percent);
        long newPosition = delta + position;
        // The drag only records the target here. The real seek happens once, on release, when
        // resetTouchState sends message 3 and the handler passes seekTarget to seekTo and resets it to
        // -1.
        seekTarget = newPosition;
        // Past the end the target is clamped to the duration while the shown delta stays as
        // computed. At or before 0 the target becomes 0 and delta becomes -position, so the label
        // shows the real jump back.
        if (duration >= 0 && seekTarget > duration) seekTarget = duration;
        else if (newPosition <= 0) {
            // 避免视频一直无法拖动到起始点
            seekTarget = 0;
            delta = -position;
        }

        // Example: a delta of -4500 ms shows "-4s". Changes under one second give 0 and show
        // nothing, so the overlay stays hidden during very short drags.
        int showDelta = (int) delta / 1000;
        if (showDelta != 0) {
            viewHelper.findView(R.id.app_video_fastForward_box).show();
            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            viewHelper.findView(R.id.app_video_fastForward).setText(text + "s");
            viewHelper.findView(R.id.app_video_fastForward_target).setText(formatTime(seekTarget) + "/");
            viewHelper.findView(R.id.app_video_fastForward_all).setText(formatTime(duration));
        }

        playerView.hideController();
    }

    private void initViews() {
        bufferingLayout = activity.findViewById(R.id.buffering_progress_layout);
        bottomControls = activity.findViewById(R.id.bottom_playback_controller_root);
        // Both layouts are inflated, and only the one chosen by
        // AppController.isProgressbarBelowButtons is added. The findViewById calls below run after
        // the add, so ids inside the added layout can be found.
        View belowButton = LayoutInflater.from(context).inflate(R.layout.progressbelowbutton, bottomControls, false);
        View aboveButton = LayoutInflater.from(context).inflate(R.layout.progressabovebutton, bottomControls, false);
        if (AppController.isProgressbarBelowButtons()) {
            bottomControls.addView(belowButton);
        } else {
            bottomControls.addView(aboveButton);
        }
        adBar = activity.findViewById(R.id.adbar);
        playButton = activity.findViewById(R.id.exo_play_custom);
        rewindButton = activity.findViewById(R.id.exo_rew_custom);
        fastForwardButton = activity.findViewById(R.id.exo_ffwd_custom);
        nextButton = activity.findViewById(R.id.exo_next_custom);
        prevButton = activity.findViewById(R.id.exo_prev_custom);
        volumeControlButton = activity.findViewById(R.id.volume_control);
        sleepTimerIcon = activity.findViewById(R.id.sleep_timer);
        sleepTimeText = activity.findViewById(R.id.txt_sleep_time);
        Log.d(TAG, "onTimelineChanged: CurrentPosistion : " + player.getCurrentWindowIndex());
        rotateButton = activity.findViewById(R.id.exo_rotate_controller);
        lockButton = activity.findViewById(R.id.exo_lock_controller);
        playButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        volumeControlButton.setOnClickListener(this);
        sleepTimerIcon.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        // The window index is used as a playlist index, as in the prev and next handlers. Index 0 disables
        // prev.
        if (player.getCurrentWindowIndex() == 0) {
            prevButton.setEnabled(false);
        } else {
            prevButton.setEnabled(true);
        }
        if (activity.playlist.size() - 1 == player.getCurrentWindowIndex()) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
        positionText = activity.findViewById(R.id.exo_position_custom);
        durationText = activity.findViewById(R.id.exo_duration_custom);
        fullscreenButton = activity.findViewById(R.id.exo_fullscreen);
        fullscreenButton.setOnClickListener(this);
        // The bar works in milliseconds, the same unit that ProgressSeekListener passes to seekTo.
        progressBar = activity.findViewById(R.id.exo_progress_custom);
        setSeekBarStyle(progressBar);
        progressBar.setMax((int) activity.player.getDuration());
        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener());
        // Both handlers are bound to the looper of the thread running the constructor; the
        // progress loop starts 200 ms after setup.
        sleepHandler = new Handler();
        updateHandler = new Handler();
        updateHandler.postDelayed(progressUpdater, 200);
        // Must come after adBar has been found above, since it changes adBar's layout params.
        resizeAdBar();
    }

    public void toggleResizeMode() {
        // Each press moves to the next mode of the cycle 0, 3, 4, 1, 2, 0 and updates the icon to
        // match; a value outside 0..4 is left unchanged and passed on as it is.
        switch (resizeMode) {
            case 0:
                resizeMode = 3;
                fullscreenButton.setImageResource(R.drawable.player_screen_origin);
                break;
            case 1:
                resizeMode = 2;
                fullscreenButton.setImageResource(R.drawable.player_screen_adaptive);
                break;
            case 2:
                resizeMode = 0;
                fullscreenButton.setImageResource(R.drawable.player_screen_fit);
                break;
            case 3:
                resizeMode = 4;
                fullscreenButton.setImageResource(R.drawable.player_screen_fit);
                break;
            case 4:
                resizeMode = 1;
                fullscreenButton.setImageResource(R.drawable.player_screen_adaptive);
                break;
        }
        playerView.setResizeMode(resizeMode);
    }

    public void showSleepTimerDialog() {
        final String[] itemsLabels = activity.getResources().getStringArray(R.array.sleeptimerlist);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.cancelable(true);
        builder.title(R.string.sleep_timer);
        builder.items(itemsLabels);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                Toast.makeText(context, itemsLabels[which] + " ", Toast.LENGTH_SHORT).show();
                // The chosen index is kept because updateSleepCountdown branches on it at every
                // tick.
                sleepTimerOption = which;
                switch (sleepTimerOption) {
                    // Counts are in seconds and are lowered before they are shown: choice 1 starts
                    // at 58, so the first tick one second later shows 00:57, and the 58th tick
                    // reaches 0 and finishes the activity. For choice 5 a count is set, but
                    // updateSleepCountdown ignores it and follows the time left in the item.
                    case 0:
                        sleepCountdown = 0;
                        break;
                    case 1:
                        sleepCountdown = 59 - 1;
                        break;
                    case 2:
                        sleepCountdown = 1799 - 1;
                        break;
                    case 3:
                        sleepCountdown = 2699 - 1;
                        break;
                    case 4:
                        sleepCountdown = 3599 - 1;
                        break;
                    case 5:
                        sleepCountdown = 899 - 1;
                        break;
                }
                if (which == 0) {
                    sleepTimeText.setVisibility(View.GONE);
                    sleepHandler.removeCallbacks(sleepCountdownTask);
                } else {
                    sleepTimeText.setVisibility(View.VISIBLE);
                    // Removing the task before posting replaces a running countdown, so a new
                    // choice does not start a second one-second chain.
                    sleepHandler.removeCallbacks(sleepCountdownTask);
                    sleepHandler.postDelayed(sleepCountdownTask, 1000);
                }
            }
        });
        builder.negativeText(R.string.cancel);
        builder.show();
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
    }

    public void updateProgress() {
        try {
            // A null player is read as 0, but the seek bar line below calls the player directly;
            // any exception ends in the empty catch at the bottom, so the loop is not posted
            // again.
            long duration = (player == null ? 0 : player.getDuration());
            long position = (player != null ? player.getCurrentPosition() : 0);
            String durationText = formatTime(duration);
            String positionText = formatTime(position);
            // The local strings have the same names as the TextView fields, hence the explicit
            // this prefix.
            this.positionText.setText(positionText);
            this.durationText.setText(durationText);
            // The duration is unset (negative) until the player has read the item, and changes with
            // the item, so the bar's max follows it here.
            if (duration > 0)
                progressBar.setMax((int) duration);
            progressBar.setProgress((int) player.getCurrentPosition());
            // This repost keeps the 200 ms loop going, so a single post from initViews or the play
            // button is enough to start it.
            updateHandler.postDelayed(progressUpdater, 200);
            // Completion is detected when both times format to the same string, so it fires within
            // the last second. An unset duration formats as 00:00 like any position under one
            // second, so it is not taken for one. The loop was reposted just above, so it must be
            // removed here.
            if (duration > 0 && durationText.equalsIgnoreCase(positionText)) {
                updateHandler.removeCallbacks(progressUpdater);
                try {
                    Log.d(TAG, "updateProgressBar: CompletedTrack.");
                    if (activity.playlist != null && activity.playlist.size() > 0) {
                        // A finished file leaves the Recent (resume) list and the player stays open;
                        // only a stream (no path) reaches the keep-open check.
                        String path = activity.playlist.get(player.getCurrentWindowIndex()).getPath();
                        if (path != null && !path.equalsIgnoreCase("")) {
                            AppController.removeFromRecent(path);
                            AppConfig.getInstance().reloadRequired = true;
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                // Reached for a finished item with no file path, or when reading the playlist
                // fails. With auto-play-next off the activity closes; with it on, the refresh loop
                // stays stopped here.
                if (!AppController.isAutoPlayNext()) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
        }

    }

    protected void updateSleepCountdown() {
        // Choice 0 ends the tick chain without posting again.
        if (sleepTimerOption == 0) {
            sleepTimeText.setVisibility(View.GONE);
            sleepHandler.removeCallbacks(sleepCountdownTask);
            return;
        } else if (sleepTimerOption == 5) {
            long duration = (player == null ? 0 : player.getDuration());
            long position = (player != null ? player.getCurrentPosition() : 0);
            // Choice 5 shows the time left in the current item. formatTime turns anything at or
            // below 0, or under one second, into 00:00, so this check finishes the activity within
            // the item's last second.
            String remainingText = formatTime(duration - position);
            sleepTimeText.setText(remainingText);
            String totalTime = formatTime(duration);
            String currentTime = formatTime(position);
            if (duration > 0 && remainingText.equalsIgnoreCase("00:00")) {
                if (activity != null)
                    activity.finish();
            }
            // Both checks can call finish in the same tick; only this one also removes the
            // progress and sleep runnables and returns before the repost.
            if (duration > 0 && totalTime.equalsIgnoreCase(currentTime)) {
                if (activity != null)
                    activity.finish();
                updateHandler.removeCallbacks(progressUpdater);
                sleepHandler.removeCallbacks(sleepCountdownTask);
                return;
            }
        } else {
            // Each tick takes off one second before display; the tick that reaches 0 shows 00:00,
            // finishes the activity and stops both loops.
            sleepCountdown--;
            sleepTimeText.setText(formatTime(sleepCountdown * 1000));
            if (sleepCountdown <= 0) {
                if (activity != null) {
                    activity.finish();
                }
                updateHandler.removeCallbacks(progressUpdater);
                sleepHandler.removeCallbacks(sleepCountdownTask);
                return;
            }
        }
        // Every branch that does not return schedules the next tick one second later.
        sleepHandler.postDelayed(sleepCountdownTask, 1000);
    }

    class ProgressUpdater implements Runnable {

        @Override
        public void run() {
            updateProgress();
        }
    }

    class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek. The setProgress call in updateProgress arrives with fromUser
            // false, so the periodic refresh does not feed back into seekTo.
            if (fromUser) {
                player.seekTo(seekBar.getProgress());
                updateProgress();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    protected void showPlaybackSpeedDialog() {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.playbackspeed_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ImageView speedReset = dialog.findViewById(R.id.playbackspeed_reset);
        final TextView currentSpeedText = dialog.findViewById(R.id.txt_current_playbackspeed);
        final FloatSeekBar speedBar = dialog.findViewById(R.id.playbackspeed_progress);
        // The dialog always opens showing 1x, whatever speed the player currently has.
        speedBar.setValue(1f);
        currentSpeedText.setText(speedBar.getValue() + "x");
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentSpeedText.setText(speedBar.getValue() + "x");
                // The same value is passed twice to build the PlaybackParameters on every progress change.
                player.setPlaybackParameters(new PlaybackParameters(speedBar.getValue(), speedBar.getValue()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ImageView increaseButton = dialog.findViewById(R.id.playbackspeed_plus);//increase playback
        ImageView decreaseButton = dialog.findViewById(R.id.playbackspeed_minus);  //decrease playback
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bound is tested before the 0.05 step is applied, so the value can end up one
                // step past 0.25 here, or past 4 in the plus handler.
                if (speedBar.getValue() >= 0.25) {
                    speedBar.setValue(speedBar.getValue() - 0.05f);
                }
            }
        });
        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speedBar.getValue() <= 4) {
                    speedBar.setValue(speedBar.getValue() + 0.05f);
                }
            }
        });
        speedReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedBar.setValue(1f);
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            Log.d(TAG, "PlayBackSpeedDialog: ");
            e.printStackTrace();
        }
    }

    protected void showVolumeDialog() {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.volumecontrol_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ImageView close = dialog.findViewById(R.id.volumeControl_close);
        final TextView volumeText = dialog.findViewById(R.id.txt_currentVolume);
        final SeekBar volumeSeekBar = dialog.findViewById(R.id.playbackspeed_progress);
        volumeSeekBar.setMax(100);
        // Example: a stream volume of 7 out of 15 gives 7 * 100 / 15 = 46 in integer arithmetic.
        volumeSeekBar.setProgress((audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume));
        volumeText.setText(volumeSeekBar.getProgress() + "%");
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: with a maximum of 15, progress 50 gives 15 * 50 / 100 = 7, since
                // integer division rounds down.
                int volume = maxVolume * progress / 100;
                volumeText.setText(progress + "%");
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            Log.d(TAG, "VolumeControlDialog: ");
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exo_play_custom:
                // activity.playing is shared with PlayerActivity. Pausing stops the progress loop
                // and fills adBar with a native ad, and resuming hides adBar and restarts the loop
                // after 200 ms.
                if (activity.playing) {
                    activity.playing = false;
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.ic_play_video);
                    updateHandler.removeCallbacks(progressUpdater);
                    adBar.setVisibility(View.VISIBLE);
                    AdManager.getInstance().populateNativeAdView(activity, adBar, R.layout.native_app_install_pause);

                } else {
                    adBar.setVisibility(View.GONE);
                    activity.playing = true;
                    player.setPlayWhenReady(true);
                    playButton.setImageResource(R.drawable.exo_controls_pause);
                    updateHandler.postDelayed(progressUpdater, 200);
                }
                break;
            case R.id.exo_prev_custom:
                adBar.setVisibility(View.GONE);
                // Runs before the player moves, while getCurrentWindowIndex still points at the
                // outgoing item.
                activity.savePlaybackPosition();
                int previous = player.getCurrentWindowIndex() - 1;
                if (previous >= 0) {
                    // seekTo(window, 0) starts the target item from its beginning; onVideoSelected
                    // is called only when the item has a non-empty path.
                    player.seekTo(previous, 0);
                    String path = activity.playlist.get(previous).getPath();
                    if (path != null && !path.equalsIgnoreCase(""))
                        activity.onVideoSelected(previous, path);

                } else {
                    Toast.makeText(context, "No more prev Videos", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exo_next_custom:
                adBar.setVisibility(View.GONE);
                try {
                    activity.savePlaybackPosition();
                    int position = player.getCurrentWindowIndex() + 1;
                    if (position < activity.playlist.size()) {
                        player.seekTo(position, 0);
                        String path = activity.playlist.get(position).getPath();
                        if (path != null && !path.equalsIgnoreCase(""))
                            activity.onVideoSelected(position, path);

                    } else {
                        Toast.makeText(context, "No more next Videos", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.exo_rew_custom:
                // Rewind clamps at 0 when under 10 s have played. Fast-forward clamps at the
                // duration, once it is known. Example: at 5 s, rewind goes to 0.
                activity.player.seekTo((player != null && player.getCurrentPosition() >= 10000) ? (player.getCurrentPosition() - 10000) : 0);
                break;
            case R.id.exo_ffwd_custom:
                // Example: at 595 s of a 600 s item the target is 600 s and not 605 s; a player
                // with no duration yet just gets +10 s.
                activity.player.seekTo(player != null ? (player.getDuration() < 0 || player.getCurrentPosition() + 10000 <= player.getDuration() ? (player.getCurrentPosition() + 10000) : player.getDuration()) : 0);
                break;
            case R.id.volume_control:
                showVolumeDialog();
                break;
            case R.id.sleep_timer:
                showSleepTimerDialog();
                break;
            case R.id.exo_rotate_controller:
                // Flips between the sensor-driven landscape and portrait requests based on the
                // current configuration, so the device can still turn within the chosen
                // orientation.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                break;
            case R.id.exo_fullscreen:
                toggleResizeMode();
                break;
            case R.id.exo_lock_controller:
                // Flips the current state, where setLocked sets a given one; both keep the icon
                // and the panel in step.
                locked = !locked;
                lockButton.setImageResource(locked ? R.drawable.lock : R.drawable.unlock);
                if (locked) {
                    hideControls();
                } else {
                    showControls();
                }
                break;
        }
    }

    protected void resizeAdBar() {
        // Sizes come from AppConfig scaled against 720 by 1280: for 1080 by 1920 the ad is 750 by
        // 450 with a bottom margin of 60. The cast requires adBar's parent to be a RelativeLayout.
        int adWidth = AppConfig.getInstance().width * 500 / 720;
        int adHeight = AppConfig.getInstance().height * 300 / 1280;
        RelativeLayout.LayoutParams adBarParams = (RelativeLayout.LayoutParams) adBar.getLayoutParams();
        adBarParams.height = adHeight;
        adBarParams.width = adWidth;
        adBarParams.bottomMargin = AppConfig.getInstance().height * 40 / 1280;
        AdManager.getInstance().populateNativeAdView(activity, adBar, R.layout.native_app_install_pause);
    }

    public void setSeekBarStyle(SeekBar progressBar) {
        // Type 0 gives a flat bar with no thumb; any other value gives the bar with a thumb.
        if (AppController.getProgressBarType() == 0) {
            progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.custom_flat_progressbar));
            progressBar.setThumb(null);
        } else {
            progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.custom_progress));
            progressBar.setThumb(activity.getResources().getDrawable(R.drawable.customseekbar_thumb));
        }
    }

    class LockClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Unlocking comes before the panel is hidden, so the controls come back through
            // showControls.
            setLocked(false);
            equalizerPanel.setPanelVisible(false);
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        lockButton.setImageResource(locked ? R.drawable.lock : R.drawable.unlock);
        if (locked) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Enters fullscreen and hides the custom control panel.
     */
    protected void hideControls() {
        // Fullscreen is entered in both branches. The locked branch returns before controlsVisible
        // is cleared, so while locked the flag keeps its previous value.
        setFullscreen(true);
        if (locked) {
            viewHelper.findView(R.id.touch_view).view.setClickable(false);
            bottomControls.setVisibility(View.GONE);
            rotateButton.setVisibility(View.GONE);
            return;
        } else {
            viewHelper.findView(R.id.touch_view).view.setClickable(true);
            // In the unlocked branch the bottom controls and rotate button are made visible again,
            // so they are ready when the root is shown later.
            bottomControls.setVisibility(View.VISIBLE);
            rotateButton.setVisibility(View.VISIBLE);
            // Hides the custom control root. Together with showControls, this lets a
            // single tap toggle the panel.
            viewHelper.findView(R.id.custom_control_root).hide();
        }
        controlsVisible = false;
    }

    /**
     * The helper keeps one current view. Each findView replaces it, and the chained calls that
     * follow act on that view. A missing id makes show, hide and the setters do nothing.
     */
    class ViewHelper {

        private final Activity activity;

        public ViewHelper(Activity activity) {
            this.activity = activity;
        }

        public ViewHelper hide() {
            if (view != null)
                view.setVisibility(View.GONE);
            return this;
        }

        private View view;

        public ViewHelper findView(int id) {
            // Replaces the current view; findViewById gives null for an id that is not in the
            // layout.
            view = activity.findViewById(id);
            return this;
        }

        public ViewHelper setImageRes(int resId) {
            // instanceof is false for null, so no separate null check is needed here.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            }
            return this;
        }

        public ViewHelper setText(CharSequence text) {
            if (view != null && view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public ViewHelper show() {
            if (view != null)
                view.setVisibility(View.VISIBLE);
            return this;
        }

    }
}
