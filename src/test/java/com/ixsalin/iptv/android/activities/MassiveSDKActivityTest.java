/*
 * Robolectric tests that run the consent screen through its accept, decline and back paths and
 * check what each path leaves behind. Each path is checked for the stored consent flag, the
 * "consent shown" flag, the activity result code and whether the activity is finishing. One shared
 * helper makes all four checks, so each path states only its expected consent and result code.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.utils.PrefManager;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.jhony.hd.player.R;

@RunWith(RobolectricTestRunner.class)
public class MassiveSDKActivityTest {

    private static void assertStored(Activity activity, boolean consent, int result) {
        // The key is read with a default of !consent, so a missing key fails the check instead of
        // passing by default. For example, consent=false reads with default true, so the key must
        // really have been written as false.
        assertEquals(consent, activity.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).getBoolean(UtilMethods.KEY_CONSENT, !consent));
        assertTrue(MyApplication.getInstance().getPrefManager().isConsentShown());
        assertEquals(result, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentTextLinksBothPagesAndEachButtonStoresItsChoice() {
        MassiveSDKActivity activity = Robolectric.setupActivity(MassiveSDKActivity.class);
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.tvConsentText)).getText();
        // Collects the URL of every link span in the consent text, in text order. The assertion
        // then requires exactly two links: the license first, then the privacy policy.
        String[] urls = Arrays.stream(text.getSpans(0, text.length(), URLSpan.class)).map(URLSpan::getURL).toArray(String[]::new);
        assertArrayEquals(new String[]{activity.getString(R.string.massive_license_href), activity.getString(R.string.privacy_policy_href)}, urls);
        activity.findViewById(R.id.btnAccept).performClick();
        assertStored(activity, true, Activity.RESULT_OK);

        // A fresh activity is needed because the first one is already finishing. Decline still
        // returns RESULT_OK; only back gives RESULT_CANCELED.
        activity = Robolectric.setupActivity(MassiveSDKActivity.class);
        activity.findViewById(R.id.btnDecline).performClick();
        assertStored(activity, false, Activity.RESULT_OK);
    }

    @Test
    public void backStoresNoConsentAndCancels() {
        MassiveSDKActivity activity = Robolectric.setupActivity(MassiveSDKActivity.class);
        activity.onBackPressed();
        assertStored(activity, false, Activity.RESULT_CANCELED);
    }
}
