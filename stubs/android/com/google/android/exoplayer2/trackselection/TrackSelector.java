package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2, which is not served here: chooses the tracks to play. */
public abstract class TrackSelector {
}
