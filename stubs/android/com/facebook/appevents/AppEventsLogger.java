/* Stand-in for the Facebook SDK (a sign-in service, not rebuilt): no app events are sent. */
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }
}
