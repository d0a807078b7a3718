/* Stand-in for ExoPlayer 2, which is not served here: the chosen tracks. */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
