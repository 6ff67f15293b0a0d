// ExoPlayer stand-in: PlaybackParameters (x), the playback speed and pitch.
package com.google.android.exoplayer2;

public class x {
    public final float speed;
    public final float pitch;

    public x(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
