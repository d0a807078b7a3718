/* Stand-in for ExoPlayer 2, which is not served here: the extractors of the usual formats. */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
