package com.ixsalin.iptv.android.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.utils.UtilMethods;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.ads.neun.WindowUtils;

import uk.jhony.hd.player.R;

/**
 * Full-screen onboarding screen. It finishes at once if onboarding was already completed, and
 * ignores back.
 */
public final class OnBoardingActivity extends AppCompatActivity {
    public int sdkVersion;
    public boolean startupDeviceSelect;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        int i = Build.VERSION.SDK_INT;
        getWindow().setFlags(67108864, 67108864);
        WindowUtils.applyWindowFlags(this);
        // Kept so onWindowFocusChanged can check for API 19 before re-applying the flags.
        this.sdkVersion = i;
        // 5894: immersive sticky fullscreen with hidden navigation
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        // When the system brings the bars back, this listener hides them again.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public final void onSystemUiVisibilityChange(int visibility) {
                OnBoardingActivity.restoreSystemUi(decorView, 5894, visibility);
            }
        });
        setContentView(R.layout.activity_on_boarding);
        UtilMethods.setFullScreen(this);
        readIntentData();
        // Runs after setContentView, so the layout is inflated even when the screen closes at
        // once.
        if (MyApplication.getInstance().getPrefManager().isOnboardingCompleted()) {
            finish();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are re-applied each time the window regains focus.
        if (this.sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public final void readIntentData() {
        Intent intent = getIntent();
        this.startupDeviceSelect = intent.getBooleanExtra("startup_device_select", false);
        Log.e("Act", "getIntentdata: " + intent);
    }

    // Re-applies the flags once the system bars become visible again
    public static final void restoreSystemUi(View decorView, int flags, int visibility) {
        // Acts only when bit 4 is clear. Changes that leave it set do not re-apply the flags.
        if ((visibility & 4) == 0) {
            decorView.setSystemUiVisibility(flags);
        }
    }

    @Override
    public void onBackPressed() {
    }
}
