package io.ads.neun;

import java.io.InputStream;
import java.util.HashMap;

/**
 * What the ad SDK's MyAsyncClass reports: onStarted when it begins, then on the main thread
 * onResponse and onSuccess with the answer, or onError.
 */
public interface RequestListener {

    void onSuccess();

    RequestPayload getPayload();

    void onError(String error, int code);

    void onStarted();

    /**
     * Comes before onSuccess, so a listener can keep result here and act on it in onSuccess.
     */
    void onResponse(String result);

    void onStreamReceived(InputStream inputStream);

    /** Query parameters of the request, or null. */
    HashMap<String, String> getParams();
}
