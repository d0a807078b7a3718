package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2, which is not served here: an error of playback. */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
