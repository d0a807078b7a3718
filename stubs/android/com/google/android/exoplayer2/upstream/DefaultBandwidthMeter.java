/* Stand-in for ExoPlayer 2, which is not served here: the usual bandwidth meter. */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
