package io.ads.neun;

import android.content.Context;
import android.util.Log;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.Collections;

/**
 * Logs screen and click events to the log and to App Center Analytics.
 */
public final class AppLogger {
    private static final String TAG = "AppLogger";
    private static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    /** Logs an event, e.g. log("ACTIVITY ", "Search"). */
    public void log(String event, String name) {
        // For example, log("ACTIVITY ", "Search") prints "ACTIVITY Search". Analytics gets the
        // event "ACTIVITY", trimmed, with name "Search".
        Log.i(TAG, event + name);
        Analytics.trackEvent(event.trim(), Collections.singletonMap("name", name));
    }

    /** Logs a click on the named control of the given screen. */
    public void log(Context context, String name) {
        // The event is "CLICK" plus the screen's class name, for example "CLICK MainActivity
        // Back".
        log("CLICK ", context.getClass().getSimpleName() + " " + name);
    }
}
