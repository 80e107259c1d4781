/*
 * Checks the defaults of the shared remote-config model: an https privacy link, an empty legal
 * message and announcement list, subscription, VPN, catch-up and in-app status off, and logout
 * shown.
 */
package com.ixsalin.iptv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixsalin.iptv.android.models.RemoteConfigModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void defaultsAreReadFromTheShippedAsset() {
        RemoteConfigModel config = MyApplication.getRemoteConfig();

        assertTrue(config.getWeb_privacy_policy().startsWith("https://"));
        assertEquals("", config.getLegal_msg());
        assertTrue(config.getApp_announcement().isEmpty());
        assertFalse(config.isIs_subscribed());
        assertFalse(config.isIs_vpn_on());
        assertFalse(config.isIs_catchup_on());
        assertTrue(config.isShow_logout());
        assertFalse(config.getSub_in_app_status());
        // Multi-profile is held as text, so it is compared with the string "false", not with a
        // boolean.
        assertEquals("false", config.getMulti_profile());
        // Readers share one model, so a change made to it is what later readers see.
        assertSame(config, MyApplication.getRemoteConfig());
    }
}
