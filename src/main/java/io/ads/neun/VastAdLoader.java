/*
 * Fetches VAST ad data from a configured endpoint and caches it. loadAds passes the endpoint and
 * the current listener to MyAsyncClass. The default listener's onResponse parses the result with
 * Gson into VastAdResponse, stores it in the vastAdResponse field, and saves a re-serialized copy
 * through VastAdCache. Calling setListener before loadAds replaces this parsing and caching. The
 * nested UserAgentUtils builds a user-agent string from the app name, the package, the SDK level
 * and a capitalized device name.
 */
package io.ads.neun;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.gms.ads.vsdk.adsModel.VastAdResponse;
import com.gms.ads.vsdk.network.MyAsyncClass;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;

public final class VastAdLoader {

    @NotNull
    public static final String TAG = "VastAds";
    @NotNull
    public final Context context;
    @Nullable
    public final String adsEndpoint;


    @NotNull
    public static final UserAgentUtils userAgentUtils = new UserAgentUtils();
    /**
     * Delegates to the shared UserAgentUtils instance and reads no context or endpoint.
     */
    @JvmStatic
    @NotNull
    public static final String buildUserAgent(@NotNull String appName, @NotNull String appPkgName) {
        return userAgentUtils.createUserAgent(appName, appPkgName);
    }



    /**
     * If adsEndpoint is null, loadAds does nothing.
     */
    public VastAdLoader(@NotNull Context context, @Nullable String adsEndpoint) {
        this.context = context;
        this.adsEndpoint = adsEndpoint;
    }

    /**
     * Stays null until a response parses, and in this class only the default listener below writes
     * to it.
     */
    public VastAdResponse vastAdResponse;
    @NotNull
    public RequestListener listener=new RequestListener() {


        @Override
        public void onSuccess() {

        }

        @Override
        @Nullable
        public RequestPayload getPayload() {
            return null;
        }

        @Override
        public void onError(@Nullable String error, int code) {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onResponse(@Nullable String result) {
            // A null result is ignored, and parse or save errors are caught and printed so they
            // never reach the caller. Because the field is assigned before the save, it keeps the
            // parsed object even if the save fails.
            if (result != null) {
                try {
                    vastAdResponse = new Gson().fromJson(result, VastAdResponse.class);
                    VastAdCache vastAdCache=new VastAdCache(context);
                    // Saves the re-serialized object rather than the raw result, so JSON fields
                    // that VastAdResponse does not declare are dropped from the cache.
                    vastAdCache.save(new Gson().toJson(vastAdResponse));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStreamReceived(@Nullable InputStream inputStream) {

        }


        @Override
        @Nullable
        public HashMap<String, String> getParams() {
            return null;
        }
    };



    public final void loadAds() {
        String endpoint = adsEndpoint;
        if (endpoint != null) {

            // Blank means empty or whitespace only; for example "  " logs an error here and sends
            // no request.
            if (StringsKt.isBlank(endpoint)) {
                Log.e(TAG, "loadAds: app_ads_endpoint is null or blank");
                return;
            }
            Log.e(TAG, "loadAds: app_ads_endpoint is not null or blank ");
            // The listener field is read at call time, so a later setListener does not affect a
            // request already started.
            new MyAsyncClass(this.context, 11011, endpoint,null, listener).execute();
        }
    }

    public final void setListener(@NotNull RequestListener listener) {
        this.listener = listener;
    }

    @NotNull
    public final RequestListener getListener() {
        return listener;
    }

    public static final class UserAgentUtils {
        public final String getDeviceName() {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(model, "model");
            Intrinsics.checkNotNullExpressionValue(manufacturer, "manufacturer");
            // The startsWith check is case-sensitive because of the false flag. If the model
            // already begins with the manufacturer, only the capitalized model is used; otherwise
            // the capitalized manufacturer is joined to the unchanged model, so manufacturer
            // "acme" and model "X1" give "Acme X1".
            return ((StringsKt.startsWith(model, manufacturer, false) ? capitalizeWords(model) : capitalizeWords(manufacturer) + " " + model));
        }

        public final String createUserAgent(@NotNull String appName, @NotNull String appPkgName) {
            Intrinsics.checkNotNullParameter(appName, "appName");
            Intrinsics.checkNotNullParameter(appPkgName, "appPkgName");
            // For example, appName "Demo", package "a.b" and SDK 30 give "Demo/1.0(a.b; build:
            // 1Android SDK 30) ", then fixed text, then the device name.
            return appName + "/1.0(" + appPkgName + "; build: 1Android SDK " + Build.VERSION.SDK_INT + ") okhttp/4.9.1 " + getDeviceName();
        }

        public final String capitalizeWords(String str) {
            // Null or empty input is returned unchanged.
            if (TextUtils.isEmpty(str)) {
                return str;
            }
            Intrinsics.checkNotNullExpressionValue(str.toCharArray(), "this as java.lang.String).toCharArray()");
            StringBuilder phrase = new StringBuilder();
            // Uppercases the first letter at the start and after each whitespace character.
            // Non-letters such as digits keep the flag set, so "9abc def" becomes "9Abc Def", and
            // other letters are never lowercased.
            boolean capitalizeNext = true;
            for (char c : str.toCharArray()) {
                if (capitalizeNext && Character.isLetter(c)) {
                    c = Character.toUpperCase(c);
                    capitalizeNext = false;
                } else if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase.append(c);
            }
            String sb = phrase.toString();
            Intrinsics.checkNotNullExpressionValue(sb, "phrase.toString()");
            return sb;
        }

        public final String getAppName(Context context) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            // A labelRes of 0 means no string resource, so the literal nonLocalizedLabel is used,
            // and toString throws if that label is also null.
            return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        }
    }
}
