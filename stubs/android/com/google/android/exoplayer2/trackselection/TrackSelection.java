/* Stand-in for ExoPlayer 2, which is not served here: a choice among tracks. */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
