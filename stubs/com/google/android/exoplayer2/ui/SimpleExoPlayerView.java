// ExoPlayer stand-in: SimpleExoPlayerView, a plain black view holding the player and its resize mode (it draws no video and has no controller of its own).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.i0;

public class SimpleExoPlayerView extends FrameLayout {
    private i0 player;
    private int resizeMode;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setPlayer(i0 player) {
        this.player = player;
    }

    public i0 getPlayer() {
        return player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    /** hideController: there is no built-in controller to hide. */
    public void v() {
    }
}
