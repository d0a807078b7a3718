/* Stand-in for ExoPlayer 2, which is not served here: the tracks of the media. */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
