/* Stand-in for ExoPlayer 2, which is not served here: makes the extractors of a media format. */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
