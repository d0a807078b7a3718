/* Stand-in for ExoPlayer 2, which is not served here: chooses the tracks to play. */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
