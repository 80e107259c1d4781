package com.ixsalin.iptv.android.models;

/**
 * A player that can play a stream: its name and the url handed to it.
 */
public class PlayerModel {
    private String name;
    private String url;

    /**
     * Both fields stay null until set.
     */
    public PlayerModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
