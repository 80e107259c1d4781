package com.ixsalin.iptv.android.activities;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import java.util.HashMap;

/**
 * Loads a connection's data from its provider. Its own screen is not part of this program; the
 * dashboard asks it how to reach the provider.
 */
public class FetchDataActivity extends AppCompatActivity {

    /**
     * Headers of a provider info request (movie info when isVod, series info otherwise): the
     * provider answers in JSON.
     */
    public static HashMap<String, String> buildRequestHeader(boolean isVod, ConnectionInfoModel connectionInfoModel) {
        // Neither parameter changes the headers. Each call returns a new map, so a caller may add
        // to it.
        HashMap<String, String> header = new HashMap<>();
        header.put("Accept", "application/json");
        return header;
    }

    /** A code-login connection carries its server's login as codelogindata. */
    public static boolean isCodeMode(ConnectionInfoModel connectionInfoModel) {
        // A null connection and a null or empty codelogindata both mean not code mode.
        return connectionInfoModel != null && !TextUtils.isEmpty(connectionInfoModel.getCodelogindata());
    }
}
