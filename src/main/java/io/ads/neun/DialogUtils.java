package io.ads.neun;

import android.app.Activity;

/**
 * Dialogs of the dashboard.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** Shows a Yes/No question; the listener hears the answer. */
    public static ConfirmDialog showConfirmDialog(Activity activity, String message, ConfirmDialog.OnDialogActionListener listener) {
        // Shown at once; only the listener dismisses it.
        ConfirmDialog dialog = new ConfirmDialog(activity, message, listener);
        dialog.show();
        return dialog;
    }
}
