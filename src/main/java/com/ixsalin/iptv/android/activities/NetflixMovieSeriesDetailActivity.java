/*
 * Hosts a detail fragment for one movie or series item passed in the intent. onCreate sets the
 * layout and full screen, then readIntentExtras reads the extras and immediately shows the
 * fragment in the fragment container. Key presses go first to the fragment's handleKeyDown, and
 * only keys it does not consume reach the default activity handling.
 */
package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.microsoft.appcenter.analytics.Analytics;
import com.ixsalin.iptv.android.fragments.NetflixMovieSeriesDetailFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import io.ads.neun.AppLogger;

import uk.jhony.hd.player.R;

public class NetflixMovieSeriesDetailActivity extends FragmentActivity {
    public static final String LOG_TAG = "NFMovieSeriesDetailActi";
    public BaseModel mediaModel;
    public ConnectionInfoModel connectionInfoModel;
    /**
     * Read from the "adapterpos" extra, which defaults to -1 when absent.
     */
    public int adapterPosition;
    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    public NetflixMovieSeriesDetailActivity activity;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish follows the default back handling, so this activity closes on back.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_series_detail);
        UtilMethods.setFullScreen(this);
        this.activity = this;
        initViews();
        // Must run after setContentView, because the fragment transaction it starts targets the
        // container in that layout.
        readIntentExtras();
        AppLogger.getInstance().log("ACTIVITY ", "NetflixMovieSeriesDetail");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        Log.e(LOG_TAG, "onKeyDown: called");
        // Let the detail fragment consume the key first
        if (this.currentFragment != null && (this.currentFragment instanceof NetflixMovieSeriesDetailFragment) && ((NetflixMovieSeriesDetailFragment) this.currentFragment).handleKeyDown(keyCode, keyEvent)) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public final void initViews() {
    }

    public final void showDetailFragment() {
        Analytics.trackEvent("Movie Series Screen");
        // The fragment gets the media model read from the intent, which is null if the extra was
        // missing.
        this.currentFragment = NetflixMovieSeriesDetailFragment.newInstance(this.mediaModel, "");
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        // Replacing rather than adding leaves one fragment in the container, tagged with its class
        // name.
        transaction.replace(R.id.fragment_container, this.currentFragment, this.currentFragment.getClass().getName());
        transaction.commit();
    }

    public final void readIntentExtras() {
        // fragmentManager is set here because showDetailFragment, called at the end of this
        // method, uses it.
        this.fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        this.connectionInfoModel = intent.getParcelableExtra("connectionInfoModel");
        this.mediaModel = intent.getParcelableExtra("media_model");
        this.adapterPosition = intent.getIntExtra("adapterpos", -1);
        showDetailFragment();
    }
}
