/*
 * Tests the privacy screen through getters that expose its views. The agree button is gated by a
 * checkbox, and accepting stores the flag and returns RESULT_OK. Back and exit cancel without
 * storing anything. The legal text comes from the remote config only while a network is active,
 * otherwise from a string resource. Tapping the message opens the policy URL in a browser, or
 * shows a toast when no browser can handle it.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixsalin.iptv.android.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uk.jhony.hd.player.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private static boolean accepted() {
        // Reads the same app-wide PrefManager the activity writes to.
        return MyApplication.getInstance().getPrefManager().isPrivacyAccepted();
    }

    @Test
    public void agreeStaysDisabledUntilTheBoxIsTickedThenStoresAcceptance() {
        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);
        assertFalse(activity.getBtnIAgree().isEnabled());
        // The disabled state is also shown as 0.7 alpha; a delta of 0 demands that exact value.
        assertEquals(0.7f, activity.getBtnIAgree().getAlpha(), 0f);
        // Clicking the frame around the checkbox toggles it, and a second click unticks it and
        // disables the button again.
        activity.getFlCheckBoxIAgree().performClick();
        assertTrue(activity.getCheckBoxIAgree().isChecked());
        assertTrue(activity.getBtnIAgree().isEnabled());
        activity.getFlCheckBoxIAgree().performClick();
        assertFalse(activity.getBtnIAgree().isEnabled());
        // Ticking and unticking the box alone stores nothing; only the agree button does.
        assertFalse(accepted());

        activity.getFlCheckBoxIAgree().performClick();
        activity.getBtnIAgree().performClick();
        assertTrue(accepted());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndExitCancelAndStoreNothing() {
        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        activity = Robolectric.setupActivity(PrivacyActivity.class);
        activity.getBtnExit().performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertFalse(accepted());
    }

    @Test
    public void legalTextComesFromTheRemoteConfigOnlyWhenOnline() {
        MyApplication.getRemoteConfig().setLegal_msg("<h3>House rules</h3>");
        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);
        // The HTML from the remote config is rendered, so the tags drop out. trim removes the line
        // breaks around the heading block.
        assertEquals("House rules", activity.getTxtLegalMsg().getText().toString().trim());

        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline. The fallback string resource is
        // then shown even though the remote config still holds a message.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.setupActivity(PrivacyActivity.class);
        assertEquals(context.getString(R.string.privacy_legal_msg), activity.getTxtLegalMsg().getText().toString());
    }

    @Test
    public void messageOpensThePolicyInABrowserOrToastsWithoutOne() {
        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);
        activity.getFlTxtIAgreeMsg().performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(MyApplication.getRemoteConfig().getWeb_privacy_policy(), browse.getDataString());

        // With activity checking on, startActivity throws when nothing resolves the intent, which
        // simulates a device without a browser. The screen then shows a toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        // The message text itself is clickable too, not just its frame.
        activity.getTxtIAgreeMsg().performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You don't have any browser to open web page", ShadowToast.getTextOfLatestToast());
    }
}
