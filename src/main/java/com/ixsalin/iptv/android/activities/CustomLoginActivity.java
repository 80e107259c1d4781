package com.ixsalin.iptv.android.activities;

import android.app.Activity;

/**
 * The login screen, opened by LoginNavigator with the "connectionInfoModel" extra. Its own screen
 * is not part of this program.
 */
public class CustomLoginActivity extends Activity {

    /** Whether the remote config's multi_profile setting turns on several profiles ("true"). */
    public static boolean isEnabled(String multiProfile) {
        // Case does not matter ("TRUE" counts); null and every other value give false.
        return "true".equalsIgnoreCase(multiProfile);
    }
}
