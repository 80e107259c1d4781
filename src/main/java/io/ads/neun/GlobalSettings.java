package io.ads.neun;

/**
 * Settings shared across the app while it runs.
 */
public final class GlobalSettings {
    /** Package name of the recording plugin app that the recording menu looks for. */
    public static final String PKGFORRECORDING = "uk.jhony.hd.player.recording";
    /** The background image currently chosen, handed to the recording plugin; "" for none. */
    public static String currentBackgroundImage = "";

    /**
     * Holds only static fields, so it is never instantiated.
     */
    private GlobalSettings() {
    }
}
