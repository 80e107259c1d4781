/*
 * A plain holder of three strings, with a no-argument constructor and a getter and setter for
 * each; nothing is checked, so a field stays null until it is set.
 */
package com.ixsalin.iptv.android.models;

/**
 * One announcement of the remote config.
 */
public class AppAnnouncementModel {
    private String title;
    private String description;
    /**
     * The field keeps its underscore in both accessor names, and RemoteConfigModel holds a list of
     * these objects.
     */
    private String image_url;

    public AppAnnouncementModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
