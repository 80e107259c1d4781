package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gms.ads.rewarded.RewardedAd;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.fragments.netflix.NetFlixFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.PrefManager;

import io.ads.neun.LoginNavigator;

import uk.jhony.hd.player.R;

/**
 * The launcher. First the first-run screens: the privacy terms until accepted, the consent screen
 * once, the onboarding until completed; then the dashboard (NetFlixFragment) for the connection
 * of the intent's "connectionInfoModel" extra. Without a connection the login opens instead.
 */
public class DashBoardActivity extends AppCompatActivity {
    public static final int REQUEST_PRIVACY = 101;
    public static final int REQUEST_CONSENT = 102;
    public static final int REQUEST_ONBOARDING = 103;

    /** Re-reads what the dashboard keeps from outside: the remote config. */
    public interface Refresher {
        void refresh();
    }

    /** The connection the dashboard shows; NetFlixFragment sets it from its arguments too. */
    public static ConnectionInfoModel connectionInfoModel;

    public RemoteConfigModel configModel;
    /** The rewarded ad that can unlock paid features; none is loaded unless someone loads it. */
    public RewardedAd rewardedAd = new RewardedAd();
    /**
     * getRemoteConfig() hands back the model already held, not a fresh read of the asset.
     */
    public final Refresher refresher = () -> configModel = MyApplication.getRemoteConfig();
    /** The dashboard closes once the login screen is open. */
    public final LoginNavigator.LoginListener loginListener = this::finish;

    public ConnectionInfoModel getConnectionInfoModel() {
        return connectionInfoModel;
    }

    /** Whether a folder for recordings has been chosen. */
    public static boolean isPathSelected() {
        // TextUtils.isEmpty treats null and "" alike, so both count as not chosen.
        return !TextUtils.isEmpty(MyApplication.getInstance().getPrefManager().getPath());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        configModel = MyApplication.getRemoteConfig();
        Intent intent = getIntent();
        // The class-typed form exists from API 33 on; older devices use the untyped one. The field
        // is static, so this overwrites the connection for every reader, with null when the extra
        // is absent.
        connectionInfoModel = Build.VERSION.SDK_INT >= 33
                ? intent.getParcelableExtra("connectionInfoModel", ConnectionInfoModel.class)
                : intent.getParcelableExtra("connectionInfoModel");
        // On recreation the FragmentManager restores the dashboard and a first-run screen already
        // open stays open, so the chain is not started twice.
        if (savedInstanceState == null) {
            nextScreen();
        }
    }

    /** Opens the first first-run screen still due, or the dashboard when none is. */
    private void nextScreen() {
        PrefManager prefManager = MyApplication.getInstance().getPrefManager();
        if (!prefManager.isPrivacyAccepted()) {
            // Each first-run screen's result calls nextScreen() again, which re-reads the flags. A
            // screen that returns without saving its flag is opened again.
            startActivityForResult(new Intent(this, PrivacyActivity.class), REQUEST_PRIVACY);
        } else if (!prefManager.isConsentShown()) {
            startActivityForResult(new Intent(this, MassiveSDKActivity.class), REQUEST_CONSENT);
        } else if (!prefManager.isOnboardingCompleted()) {
            startActivityForResult(new Intent(this, OnBoardingActivity.class), REQUEST_ONBOARDING);
        } else {
            showDashboard();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRIVACY && resultCode != RESULT_OK) {
            // Declining the privacy terms leaves the app.
            finish();
            return;
        }
        // Consent and onboarding move on whatever their result code; only the saved flags decide
        // what comes next.
        if (requestCode == REQUEST_PRIVACY || requestCode == REQUEST_CONSENT || requestCode == REQUEST_ONBOARDING) {
            nextScreen();
        }
    }

    private void showDashboard() {
        if (connectionInfoModel == null) {
            // The login replaces the dashboard: loginListener finishes this activity once it is
            // open.
            LoginNavigator.openLogin(this, null, loginListener);
            return;
        }
        // The tag is what getDashboard() looks the fragment up by.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dashboard_container, NetFlixFragment.newInstance(connectionInfoModel, ""), NetFlixFragment.TAG)
                .commit();
    }

    @Nullable
    private NetFlixFragment getDashboard() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(NetFlixFragment.TAG);
        // Keys reach the dashboard only while it is resumed; otherwise they get the default
        // handling.
        return fragment instanceof NetFlixFragment && fragment.isResumed() ? (NetFlixFragment) fragment : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NetFlixFragment dashboard = getDashboard();
        if (dashboard != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is never passed to super while the dashboard is resumed; its onBackKey
                // result is returned as it is.
                return dashboard.onBackKey(keyCode, event);
            }
            if (dashboard.handleKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
