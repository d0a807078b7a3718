/* Stand-in for ExoPlayer 2, which is not served here: a source of media, here the URI that the player loads. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
