package com.ixsalin.iptv.android.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ixsalin.iptv.android.models.CurrentDNSModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DNSServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    private ServiceController<DNSServices> start(Intent intent) throws InterruptedException {
        ServiceController<DNSServices> controller = Robolectric.buildService(DNSServices.class, intent).create().startCommand(0, 1);
        controller.get().workerThread.join(5000);
        return controller;
    }

    @Test
    public void startTakesTheModelDeactivateStopsItAndDestroyClearsItsState() throws Exception {
        CurrentDNSModel model = new CurrentDNSModel();
        model.setDnsIpAddress("127.0.0.1");
        model.setDnsPrimaryIp("127.0.0.1");
        preferences.edit().putString("dnsModel", "{}").apply();
        ServiceController<DNSServices> controller = start(new Intent().putExtra(DNSServices.EXTRA_DNS_MODEL, model));
        DNSServices service = controller.get();
        assertSame(model, service.currentModel);
        assertTrue(preferences.getBoolean("isStarted", false));
        // No tunnel comes up for 127.0.0.1: VpnService.Builder refuses loopback addresses (and on
        // the JVM it cannot parse any address, InetAddress.parseNumericAddress being Android's).
        assertFalse(DNSServices.active);

        app.sendBroadcast(new Intent(DNSServices.DEACTIVATE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.running);
        assertTrue(shadowOf(service).isStoppedBySelf());

        controller.destroy();
        assertFalse(preferences.getBoolean("isStarted", true));
        assertFalse(preferences.contains("dnsModel"));
    }

    @Test
    public void startWithoutTheModelStaysInactive() throws Exception {
        assertNull(start(new Intent()).get().currentModel);
        assertFalse(DNSServices.active);
    }
}
