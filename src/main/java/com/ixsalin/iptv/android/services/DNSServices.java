/*
 * Runs a VpnService tunnel whose only configured DNS server is the primary IP of a CurrentDNSModel
 * passed in the start intent. onCreate registers a receiver for DEACTIVATE_ACTION, which calls
 * requestStop. Each onStartCommand starts a worker thread that waits for the previous worker to
 * end, then builds the interface, opens a UDP channel to the primary IP, and polls the running
 * flag every 100 ms. Teardown happens in one of two ways. When running becomes false, the loop
 * exits. When stopThread interrupts the worker, the sleep throws and the worker goes through its
 * catch path. The static active flag and the "isStarted" preference record whether the tunnel is
 * up.
 */
package com.ixsalin.iptv.android.services;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.models.CurrentDNSModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;

import uk.jhony.hd.player.R;

public class DNSServices extends VpnService {
    public static final String ACTIVATE_ACTION = "ACTION_ACTIVATE";
    public static final String DEACTIVATE_ACTION = "ACTION_DEACTIVATE";
    public static final int DEFAULT_STATUS = 0;
    public static final String EXTRA_DNS_MODEL = "DNSModelIntent";
    public static final String STATUS_KEY = "CONNECTION_STATUS";
    /**
     * Static, so other components can read it. It becomes true only after every tunnel step
     * succeeds, and false when the worker fails or is interrupted, or when stopThread runs.
     */
    public static boolean active;
    /**
     * Static, and replaced on every onCreate. onDestroy unregisters whichever receiver was stored
     * last.
     */
    public static BroadcastReceiver statusReceiver;
    /**
     * A single Builder is reused by every start, so any settings from an earlier start stay on it.
     */
    public VpnService.Builder builder = new VpnService.Builder();
    public String TAG = "DNSService";
    public CurrentDNSModel currentModel = new CurrentDNSModel();
    public Gson gson;
    public PendingIntent pendingIntent;
    public SharedPreferences preferences;
    /**
     * Polled by the worker loop every 100 ms. requestStop sets it to false, which lets the worker
     * close the tunnel through its normal path.
     */
    public boolean running = true;
    public String statusMessage = "";
    public ParcelFileDescriptor tunnelDescriptor;
    public DatagramChannel tunnelChannel;
    /**
     * Holds the newest worker. The next start interrupts it and joins it, and stopThread
     * interrupts it.
     */
    public Thread workerThread;

    @Override
    @SuppressLint({"UnspecifiedRegisterReceiverFlag"})
    public void onCreate() {
        super.onCreate();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // From API 33, registering for non-system broadcasts requires an export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(DEACTIVATE_ACTION)) {
                        DNSServices.this.requestStop();
                    }
                }
            };
            // With RECEIVER_EXPORTED, deactivate broadcasts sent from outside the app are
            // delivered as well.
            registerReceiver(statusReceiver, new IntentFilter(DEACTIVATE_ACTION), Context.RECEIVER_EXPORTED);
            // The return stops the older registration below from also running, which would
            // register a second receiver.
            return;
        }
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(DEACTIVATE_ACTION)) {
                    DNSServices.this.requestStop();
                }
            }
        };
        // Before API 33 no export flag exists, so the two-argument form is used.
        registerReceiver(statusReceiver, new IntentFilter(DEACTIVATE_ACTION));
    }

    public final void stopThread() {
        Log.d(this.TAG, "stopThread");
        // Cleared before the interrupt, so readers see the tunnel as down even while the worker is
        // still closing it.
        active = false;
        try {
            Thread thread = this.workerThread;
            if (thread != null) {
                // The interrupt makes Thread.sleep in the worker throw InterruptedException. The
                // worker then goes into its catch block, which closes the descriptor and the
                // channel and calls stopSelf(startId).
                thread.interrupt();
                this.workerThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // The worker is stopped before the receiver goes away. Both preference keys are then
        // cleared, so a saved state does not outlive the service.
        stopThread();
        unregisterReceiver(statusReceiver);
        this.preferences.edit().putBoolean("isStarted", false).apply();
        this.preferences.edit().remove("dnsModel").apply();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // A sticky service restarted by the system can receive a null intent. In that case no
        // worker is started and START_STICKY is still returned.
        if (intent != null) {
            // A new start replaces the tunnel of an earlier one: its worker is stopped and closes
            // that tunnel before the new worker builds its own.
            final Thread previous = this.workerThread;
            if (previous != null) {
                previous.interrupt();
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        try {
                            if (previous != null) {
                                // Waits for the interrupted worker to close its descriptor and
                                // channel, so two tunnels are never set up at once.
                                previous.join();
                            }
                            DNSServices.this.currentModel = intent.getParcelableExtra(EXTRA_DNS_MODEL);
                            // The interface gets the model's IP with a /24 prefix, and the primary
                            // IP as its only DNS server.
                            DNSServices.this.tunnelDescriptor = DNSServices.this.builder.setSession(DNSServices.this.getText(R.string.app_name).toString()).addAddress(DNSServices.this.currentModel.getDnsIpAddress(), 24).addDnsServer(DNSServices.this.currentModel.getDnsPrimaryIp()).establish();
                            DNSServices.this.tunnelChannel = DatagramChannel.open();
                            // Connecting a DatagramChannel sends nothing; it only fixes the peer,
                            // here the primary IP on port 8000.
                            DNSServices.this.tunnelChannel.connect(new InetSocketAddress(DNSServices.this.currentModel.getDnsPrimaryIp(), 8000));
                            // protect keeps this socket's traffic outside the VPN, so it is not
                            // routed back into the tunnel.
                            DNSServices.this.protect(DNSServices.this.tunnelChannel.socket());
                            DNSServices.active = true;
                            // Keep the tunnel open until a stop is requested.
                            while (DNSServices.this.running) {
                                // An interrupt during this sleep throws, which ends the loop
                                // through the catch block below.
                                Thread.sleep(100L);
                            }
                            // Normal exit after requestStop. Resources are closed, but there is no
                            // stopSelf(startId) here, because requestStop already called stopSelf.
                            if (DNSServices.this.tunnelDescriptor != null) {
                                try {
                                    DNSServices.this.tunnelDescriptor.close();
                                    DNSServices.this.tunnelDescriptor = null;
                                } catch (IOException e) {
                                    UtilMethods.logError(DNSServices.this.TAG, e.getMessage());
                                }
                            }
                            DNSServices.this.closeTunnelChannel();
                        } catch (Exception e2) {
                            // Any failure lands here, for example a missing model extra, which
                            // gives a null and then a NullPointerException on the builder line, or
                            // an interrupt during sleep.
                            DNSServices.active = false;
                            e2.printStackTrace();
                            if (DNSServices.this.tunnelDescriptor != null) {
                                try {
                                    DNSServices.this.tunnelDescriptor.close();
                                    DNSServices.this.tunnelDescriptor = null;
                                } catch (IOException e3) {
                                    UtilMethods.logError(DNSServices.this.TAG, e3.getMessage());
                                }
                            }
                            DNSServices.this.closeTunnelChannel();
                            // A tunnel that failed or was stopped ends this start, unless a newer
                            // start has come since.
                            DNSServices.this.stopSelf(startId);
                        }
                    } catch (Throwable th) {
                        // Catches Errors, and anything thrown from the inner catch block. Only the
                        // descriptor is closed before the throwable is passed on.
                        if (DNSServices.this.tunnelDescriptor != null) {
                            try {
                                DNSServices.this.tunnelDescriptor.close();
                                DNSServices.this.tunnelDescriptor = null;
                            } catch (IOException e4) {
                                UtilMethods.logError(DNSServices.this.TAG, e4.getMessage());
                            }
                        }
                        throw th;
                    }
                }
            }, "DNS Changer");
            // Stored before start, so a start or stopThread that follows can always interrupt this
            // worker.
            this.workerThread = thread;
            thread.start();
            // Written as soon as the worker is launched, before the tunnel has been established.
            this.preferences.edit().putBoolean("isStarted", true).apply();
        }
        return START_STICKY;
    }

    @Override
    public void onRevoke() {
        // Called when the VPN permission is withdrawn or another VPN takes over. The worker is
        // interrupted and the service stops.
        stopThread();
    }

    public void requestStop() {
        // Ends the worker loop within about 100 ms, and the service stops without waiting for it.
        this.running = false;
        stopSelf();
    }

    /** Closes the socket of the tunnel, if one was opened. */
    public final void closeTunnelChannel() {
        if (this.tunnelChannel != null) {
            try {
                this.tunnelChannel.close();
                // The field is cleared only after a successful close. If close throws, the
                // reference is kept and the error is logged.
                this.tunnelChannel = null;
            } catch (IOException e) {
                UtilMethods.logError(this.TAG, e.getMessage());
            }
        }
    }

    public final void setTunnelChannel(DatagramChannel tunnel) {
        this.tunnelChannel = tunnel;
    }

    public final void setTunnelDescriptor(ParcelFileDescriptor fileDescriptor) {
        this.tunnelDescriptor = fileDescriptor;
    }
}
