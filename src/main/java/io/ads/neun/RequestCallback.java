package io.ads.neun;

import java.io.InputStream;
import java.util.HashMap;

/**
 * What an ApiRequestTask reports, on the main thread: on success onStreamReceived, onResponse
 * and onSuccess, on failure onError; onComplete after either.
 */
public interface RequestCallback {

    void onSuccess();

    /**
     * Comes before onSuccess. TitleLogoLoader keeps the text here and hands it on only in
     * onSuccess.
     */
    void onResponse(String response);

    void onError(String error, int errorCode);

    void onStreamReceived(InputStream in);

    void onComplete();

    ApiRequestBody getRequestBody();

    /** Query parameters added to the request URL, or null. */
    HashMap<String, String> getParams();
}
