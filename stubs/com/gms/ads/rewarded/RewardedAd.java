// A stand-in for the ad SDK's rewarded-ad service (outside code that can't be had): no ad is ever
// fetched. An ad is ready only after a caller's own load(); show() hands out the reward at once and
// uses the ad up.
package com.gms.ads.rewarded;

import android.app.Activity;

public class RewardedAd {
    /** Called when the user has earned the reward of a shown ad. */
    public interface OnUserEarnedRewardListener {
        void onUserEarnedReward();
    }

    private boolean loaded;

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onUserEarnedReward();
    }
}
