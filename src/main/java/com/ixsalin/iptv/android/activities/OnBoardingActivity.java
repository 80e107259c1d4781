/*
 * Full-screen onboarding screen that hides the system bars and keeps them hidden. onCreate sets
 * the window flags, applies the system UI flags and adds a listener that sets them again when the
 * bars come back. It reads the device-select extra and finishes at once if the preferences say
 * onboarding is already done. onWindowFocusChanged sets the same flags again whenever the window
 * gains focus, and back presses are ignored.
 */
package com.ixsalin.iptv.android.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.utils.UtilMethods;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.ads.neun.WindowUtils;

import uk.jhony.hd.player.R;

public final class OnBoardingActivity extends AppCompatActivity {
    /**
     * SDK_INT saved in onCreate, read later by onWindowFocusChanged.
     */
    public int sdkVersion;
    public boolean startupDeviceSelect;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowUtils.applyWindowFlags(this);
        this.sdkVersion = Build.VERSION.SDK_INT;
        // 5894: immersive sticky fullscreen with hidden navigation
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        // Passes the same 5894 value so the listener sets back exactly what onCreate set.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public final void onSystemUiVisibilityChange(int visibility) {
                OnBoardingActivity.restoreSystemUi(decorView, 5894, visibility);
            }
        });
        setContentView(R.layout.activity_on_boarding);
        UtilMethods.setFullScreen(this);
        readIntentData();
        // The check comes after setContentView, so a returning user has the layout inflated and
        // then the activity finished straight away.
        if (MyApplication.getInstance().getPrefManager().isOnboardingCompleted()) {
            finish();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only on focus gain and API 19 or above; losing focus leaves the flags unchanged.
        if (this.sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public final void readIntentData() {
        Intent intent = getIntent();
        // Defaults to false when the intent does not carry the extra.
        this.startupDeviceSelect = intent.getBooleanExtra("startup_device_select", false);
        Log.e("Act", "getIntentdata: " + intent);
    }

    // Re-applies the flags once the system bars become visible again
    public static final void restoreSystemUi(View decorView, int flags, int visibility) {
        // Acts only when the fullscreen flag is clear. Changes that leave it set do not re-apply
        // the flags.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Empty override without a super call, so back never closes this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
