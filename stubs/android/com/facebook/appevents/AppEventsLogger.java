package com.facebook.appevents;

import android.content.Context;

/** Stand-in for the Facebook SDK (a sign-in service, not rebuilt): no app events are sent. */
public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }
}
