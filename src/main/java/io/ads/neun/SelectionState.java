package io.ads.neun;

/**
 * The position last selected in a result list; -1 when nothing is selected.
 */
public final class SelectionState {
    /**
     * Static, so one value is shared by every list and screen in the process.
     */
    public static int selectedPosition = -1;

    private SelectionState() {
    }
}
