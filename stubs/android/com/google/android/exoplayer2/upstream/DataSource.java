/* Stand-in for ExoPlayer 2, which is not served here: reads media data. */
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
