package io.ads.neun;

/**
 * Constant values passed between screens and stored in the settings.
 */
public final class AppConstants {
    /** The player choice meaning "the app's own player". */
    public static final String DEFAULT = "default";
    /** req_name of the settings screen for the recording plugin. */
    public static final String RECORDING = "Recording";
    /** req_name of the settings screen for the VPN. */
    public static final String VPN = "VPN";

    /**
     * No instances. The values are saved in settings, so changing one leaves choices already
     * stored under the old value unmatched.
     */
    private AppConstants() {
    }
}
