package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2, which is not served here: the usual bandwidth meter. */
public final class DefaultBandwidthMeter implements BandwidthMeter {
}
