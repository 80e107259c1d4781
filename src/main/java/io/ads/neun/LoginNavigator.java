package io.ads.neun;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.ixsalin.iptv.android.activities.CustomLoginActivity;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

/**
 * Opens the login screen.
 */
public final class LoginNavigator {

    /** Told when the login screen has been opened, so the screen that opened it can close. */
    public interface LoginListener {
        /**
         * Called right after startActivity returns, before the login screen is on screen.
         */
        void onLoginOpened();
    }

    /**
     * Holds only static members.
     */
    private LoginNavigator() {
    }

    /** Opens the login with the current connection (null when there is none). */
    public static void openLogin(Activity activity, @Nullable ConnectionInfoModel connectionInfoModel, @Nullable LoginListener listener) {
        Intent intent = new Intent(activity, CustomLoginActivity.class);
        // The login screen has to read this same "connectionInfoModel" key.
        intent.putExtra("connectionInfoModel", connectionInfoModel);
        activity.startActivity(intent);
        if (listener != null) {
            listener.onLoginOpened();
        }
    }
}
