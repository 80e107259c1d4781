/*
 * Holds the url, username and password that a code login resolves to, as plain strings with
 * getters and setters. Each is null until set, and nothing here checks or formats them.
 */
package com.ixsalin.iptv.android.models.mode_code;

/**
 * The provider server that a code login resolves to.
 */
public class ServerInfo {
    private String url;
    private String username;
    private String password;

    public ServerInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
