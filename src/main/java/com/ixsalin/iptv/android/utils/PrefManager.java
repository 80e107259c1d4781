/*
 * Reads and writes the app's settings through one private SharedPreferences file named by
 * PREF_NAME. Each setting has its own key constant and a getter that supplies a default when the
 * key is absent. Every setter calls apply(), which updates the in-memory values at once and writes
 * the file in the background, so a getter called right after a setter sees the new value.
 * PREF_NAME is public because UtilMethods.setConsent writes its own key into the same file.
 */
package com.ixsalin.iptv.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import io.ads.neun.AppConstants;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PrefManager {
    public static final String PREF_NAME = "app_prefs";

    /**
     * These key strings are what is stored on disk. Renaming one makes values saved earlier
     * unreachable, and the getter falls back to its default.
     */
    private static final String KEY_CONSENT_SHOWN = "consent_shown";
    private static final String KEY_PRIVACY_ACCEPTED = "privacy_accepted";
    private static final String KEY_ONBOARDING_COMPLETED = "onboarding_completed";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_LIVE_CATEGORY = "live_category";
    private static final String KEY_VOD_CATEGORY = "vod_category";
    private static final String KEY_SERIES_CATEGORY = "series_category";
    private static final String KEY_PLAYER_FOR_SERIES = "player_for_series";
    private static final String KEY_VOD_PLAYER = "vod_player";
    private static final String KEY_PATH = "path";
    private static final String KEY_PARENTAL_PIN = "parental_pin";
    /** The parental PIN until the user sets one. */
    public static final String DEFAULT_PARENTAL_PIN = "0000";

    /**
     * getSharedPreferences returns the same instance for the same name within a process, so
     * several PrefManager objects see each other's writes.
     */
    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isConsentShown() {
        // Booleans default to false. A fresh install therefore reads as consent not shown, privacy
        // not accepted and onboarding not completed.
        return preferences.getBoolean(KEY_CONSENT_SHOWN, false);
    }

    public void setConsentShown(boolean shown) {
        preferences.edit().putBoolean(KEY_CONSENT_SHOWN, shown).apply();
    }

    public boolean isPrivacyAccepted() {
        return preferences.getBoolean(KEY_PRIVACY_ACCEPTED, false);
    }

    public void setPrivacyAccepted(boolean accepted) {
        preferences.edit().putBoolean(KEY_PRIVACY_ACCEPTED, accepted).apply();
    }

    public boolean isOnboardingCompleted() {
        return preferences.getBoolean(KEY_ONBOARDING_COMPLETED, false);
    }

    public void setOnboardingCompleted(boolean completed) {
        preferences.edit().putBoolean(KEY_ONBOARDING_COMPLETED, completed).apply();
    }

    public String getLoginType() {
        // There is no default login type: this returns null until setLoginType has stored one, so
        // callers must handle null.
        return preferences.getString(KEY_LOGIN_TYPE, null);
    }

    public void setLoginType(String loginType) {
        // Passing null to a string setter removes the key, because Editor.putString treats null as
        // remove. The matching getter then returns its default again.
        preferences.edit().putString(KEY_LOGIN_TYPE, loginType).apply();
    }

    /** The live category shown on the home channel row; "" when none was chosen. */
    public String getLiveCategory() {
        return preferences.getString(KEY_LIVE_CATEGORY, "");
    }

    public void setLiveCategory(String category) {
        preferences.edit().putString(KEY_LIVE_CATEGORY, category).apply();
    }

    public String getVodCategory() {
        return preferences.getString(KEY_VOD_CATEGORY, "");
    }

    public void setVodCategory(String category) {
        preferences.edit().putString(KEY_VOD_CATEGORY, category).apply();
    }

    public String getSeriesCategory() {
        return preferences.getString(KEY_SERIES_CATEGORY, "");
    }

    public void setSeriesCategory(String category) {
        preferences.edit().putString(KEY_SERIES_CATEGORY, category).apply();
    }

    public String getPlayerForSeries() {
        // Falls back to AppConstants.DEFAULT, the app's own player, until a player is chosen.
        // getVodPlayer works the same way.
        return preferences.getString(KEY_PLAYER_FOR_SERIES, AppConstants.DEFAULT);
    }

    public void setPlayerForSeries(String player) {
        preferences.edit().putString(KEY_PLAYER_FOR_SERIES, player).apply();
    }

    public String getVodPlayer() {
        return preferences.getString(KEY_VOD_PLAYER, AppConstants.DEFAULT);
    }

    public void setVodPlayer(String player) {
        preferences.edit().putString(KEY_VOD_PLAYER, player).apply();
    }

    /** The folder the recording plugin saves to; "" when none was chosen. */
    public String getPath() {
        return preferences.getString(KEY_PATH, "");
    }

    public void setPath(String path) {
        preferences.edit().putString(KEY_PATH, path).apply();
    }

    /** The PIN that opens parental-controlled movies and series. */
    public String getParentalPin() {
        // Until setParentalPin runs, this returns DEFAULT_PARENTAL_PIN, so a PIN check has a value
        // to compare even on a fresh install.
        return preferences.getString(KEY_PARENTAL_PIN, DEFAULT_PARENTAL_PIN);
    }

    public void setParentalPin(String pin) {
        preferences.edit().putString(KEY_PARENTAL_PIN, pin).apply();
    }
}
