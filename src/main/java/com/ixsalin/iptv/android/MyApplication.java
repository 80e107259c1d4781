package com.ixsalin.iptv.android;

import android.app.Application;

/**
 * The application named in the manifest.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
