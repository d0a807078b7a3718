package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2, which is not served here: estimates the bandwidth. */
public interface BandwidthMeter {
}
