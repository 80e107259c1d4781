package io.ads.neun;

/**
 * Process-wide state of the app.
 */
public final class AppState {
    /** Whether the login screen may log in again by itself; cleared when the user logs out or switches account. */
    public static boolean isAutoLogin = true;

    /**
     * Holds only static state, so it is never instantiated.
     */
    private AppState() {
    }
}
