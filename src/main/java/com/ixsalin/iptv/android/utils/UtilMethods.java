package com.ixsalin.iptv.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ixsalin.iptv.android.activities.CategoryListActivity;
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

/**
 * Helpers shared by the screens.
 */
public final class UtilMethods {
    /** The key under which setConsent keeps the answer of the consent screen (PrefManager's file). */
    public static final String KEY_CONSENT = "consent_accepted";
    /** Horizontal spacing unit of the card rows, in dp. */
    private static final int SPACING_DP = 48;

    private UtilMethods() {
    }

    /** Stores the user's answer on the consent screen. */
    public static void setConsent(Context context, boolean accepted) {
        // Writes PrefManager's file directly rather than through PrefManager. KEY_CONSENT must
        // therefore stay distinct from PrefManager's keys.
        context.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_CONSENT, accepted).apply();
    }

    /** Hides the status and navigation bars (immersive sticky). */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The LAYOUT_ flags lay the content out as if the bars were already hidden. That way it
        // does not jump when a swipe briefly brings the bars back.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Full screen, with the keyboard kept hidden until a text field is chosen. */
    public static void prepareActivity(Activity activity) {
        setFullScreen(activity);
        // ALWAYS_HIDDEN takes effect each time the window gains focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network counts as offline. A connected network counts as
        // online even when it cannot reach the internet.
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not the context's. At density 1.5, 3 dp gives 4.5,
        // which rounds to 5 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        // In px, for the current configuration, so the value changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The width in px of the given number of spacing units. */
    public static int getSpacing(int count) {
        // For example, getSpacing(2) is 96 dp, which is 192 px at density 2.0.
        return dpToPx(count * SPACING_DP);
    }

    /** Whether the dashboard offers log-out (else it offers switching account). */
    public static boolean shouldShowLogout(RemoteConfigModel remoteConfig) {
        // remoteConfig must not be null.
        return remoteConfig.isShow_logout();
    }

    public static boolean isCatchUpAllowed(RemoteConfigModel remoteConfig) {
        return remoteConfig.isIs_catchup_on();
    }

    /** Opens the settings screen of the connection. */
    public static void openSettings(RemoteConfigModel remoteConfig, Context context, ConnectionInfoModel connectionInfoModel) {
        Intent intent = new Intent(context, SettingsFragmentActivity.class);
        // The extra names must match the keys the target screen reads.
        intent.putExtra("connectionInfoModel", connectionInfoModel);
        context.startActivity(intent);
    }

    /** Opens the category list of the given type ("live", "movie" or "series"). */
    public static void openCategory(Context context, ConnectionInfoModel connectionInfoModel, String type) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra("connectionInfoModel", connectionInfoModel);
        intent.putExtra("media_type", type);
        context.startActivity(intent);
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into "null", so Log never receives null.
        Log.d(tag, String.valueOf(message));
    }

    public static void printLog(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
