package io.ads.neun;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last VAST ad answer (JSON) in the app's preferences.
 */
public final class VastAdCache {
    private static final String PREFS_NAME = "vast_ads";
    private static final String KEY_RESPONSE = "vast_ad_response";
    private final SharedPreferences preferences;

    public VastAdCache(Context context) {
        // Every instance reads the same private file, so one instance's save is what another
        // loads.
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void save(String json) {
        // apply writes to disk in the background. A load right after still sees the new value.
        preferences.edit().putString(KEY_RESPONSE, json).apply();
    }

    /** The saved answer, or null when none was saved. */
    public String load() {
        return preferences.getString(KEY_RESPONSE, null);
    }
}
