package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer 2, which is not served here: makes the extractors of a media format. */
public interface ExtractorsFactory {
}
