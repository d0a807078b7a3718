/* Stand-in for ExoPlayer 2, which is not served here: estimates the bandwidth. */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
