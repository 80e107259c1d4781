// A stand-in for the ad SDK's request task (com.gms.ads.vsdk.network.MyAsyncClass, outside code
// that can't be had): a plain HTTP GET of the url off the main thread, reported to the listener on
// the main thread.
package com.gms.ads.vsdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.ads.neun.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyAsyncClass {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final RequestListener listener;

    /**
     * context, requestCode and payload belong to the SDK's own bookkeeping; a GET needs none of
     * them here.
     */
    public MyAsyncClass(Context context, int requestCode, String url, Object payload, RequestListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * onStarted on the caller's thread, then onResponse and onSuccess with the body of a 200
     * answer, or onError with the HTTP status (0 when no answer came).
     */
    public void execute() {
        listener.onStarted();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    final int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        postError("HTTP " + code, code);
                        return;
                    }
                    final String body = read(connection.getInputStream());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(body);
                            listener.onSuccess();
                        }
                    });
                } catch (IOException e) {
                    postError(e.toString(), 0);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private void postError(final String error, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error, code);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
