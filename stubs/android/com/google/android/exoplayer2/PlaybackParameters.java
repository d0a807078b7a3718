/* Stand-in for ExoPlayer 2, which is not served here: the playback speed, always normal. */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public long getSpeedAdjustedDurationUs(long timeMs) {
        return timeMs * 1000;
    }
}
