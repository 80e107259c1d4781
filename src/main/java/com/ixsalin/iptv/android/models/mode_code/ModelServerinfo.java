/*
 * Wraps the ServerInfo of a code login in a single serverInfo field, which stays null until it is
 * set.
 */
package com.ixsalin.iptv.android.models.mode_code;

/**
 * The code-login data (ConnectionInfoModel.codelogindata) parsed with Gson.
 */
public class ModelServerinfo {
    private ServerInfo serverInfo;

    public ModelServerinfo() {
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }
}
