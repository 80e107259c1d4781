package com.ixsalin.iptv.android;

import android.app.Application;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.PrefManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The application named in the manifest.
 */
public class MyApplication extends Application {
    /** The shipped default of the remote config, in assets. */
    public static final String REMOTE_CONFIG_ASSET = "remote_config.json";

    private static MyApplication instance;
    private static RemoteConfigModel remoteConfig;
    private PrefManager prefManager;
    private Object dataobject;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The remote config. Read once from the shipped asset; the same model is returned afterwards,
     * so a change made to it is seen by every later reader.
     */
    public static RemoteConfigModel getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = loadRemoteConfig(instance);
        }
        return remoteConfig;
    }

    private static RemoteConfigModel loadRemoteConfig(Application application) {
        // The try block closes the reader, and with it the asset stream, on success and on
        // failure. The asset is decoded as UTF-8 whatever the device charset.
        try (Reader reader = new InputStreamReader(application.getAssets().open(REMOTE_CONFIG_ASSET), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, RemoteConfigModel.class);
        } catch (IOException e) {
            // A missing or unreadable asset stops start-up instead of leaving the config null.
            throw new IllegalStateException("Cannot read " + REMOTE_CONFIG_ASSET, e);
        }
    }

    public PrefManager getPrefManager() {
        return prefManager;
    }

    /** A data object handed from one screen to the next; null clears it. */
    public void setDataobject(Object dataobject) {
        this.dataobject = dataobject;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: getRemoteConfig() and the static helpers of other classes reach the
        // application through it.
        instance = this;
        prefManager = new PrefManager(this);
        // Loaded at start, so getRemoteConfig() normally returns this model without reading the
        // asset again.
        remoteConfig = loadRemoteConfig(this);
    }
}
