/* Stand-in for ExoPlayer 2, which is not served here: an error of playback. */
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
