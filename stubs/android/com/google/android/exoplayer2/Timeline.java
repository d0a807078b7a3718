package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2, which is not served here: the media's timeline. */
public abstract class Timeline {
}
