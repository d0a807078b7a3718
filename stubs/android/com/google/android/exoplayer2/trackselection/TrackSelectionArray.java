package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2, which is not served here: the chosen tracks. */
public final class TrackSelectionArray {
}
