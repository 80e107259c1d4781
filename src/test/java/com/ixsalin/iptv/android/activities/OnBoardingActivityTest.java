/*
 * Tests the onboarding screen. On a first run it shows a page with a background and a white
 * "Explore App" header, ignores back, and finishes only through the finish button, which marks
 * onboarding completed. When onboarding is already completed, the activity finishes during
 * creation.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.jhony.hd.player.R;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    @Test
    public void showsTheOnboardingAndFinishingMarksItCompleted() {
        OnBoardingActivity activity = Robolectric.setupActivity(OnBoardingActivity.class);
        ViewGroup background = activity.findViewById(R.id.onboarding_background_container);
        assertNotNull(background.getChildAt(0).getBackground());
        TextView header = activity.findViewById(R.id.onboarding_page_title);
        assertEquals("Explore App", header.getText().toString());
        assertEquals(Color.WHITE, header.getCurrentTextColor());
        // Back does not close the screen, so the finish button is the only way out.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.onboarding_finish).performClick();
        assertTrue(MyApplication.getInstance().getPrefManager().isOnboardingCompleted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesAtOnceWhenAlreadyCompleted() {
        PrefManager prefManager = MyApplication.getInstance().getPrefManager();
        // The flag is set before the activity is built, and only create() is run. This shows the
        // completed check happens in onCreate.
        prefManager.setOnboardingCompleted(true);
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
