/*
 * Mirrors the top-level keys of the remote config: three strings, a list of AppAnnouncementModel
 * and five booleans, each with a getter and setter. Gson fills the fields by name after building
 * the object with the no-argument constructor, so a key missing from the JSON leaves its string or
 * list null and its boolean false.
 */
package com.ixsalin.iptv.android.models;

import java.util.ArrayList;

/**
 * The remote config. Its plainest default ships as assets/remote_config.json (MyApplication reads it
 * with Gson), so field names are the JSON keys.
 */
public class RemoteConfigModel {
    private String web_privacy_policy;
    private String legal_msg;
    private ArrayList<AppAnnouncementModel> app_announcement;
    /**
     * The five booleans start false, so a missing flag reads as off. Gson's reflective reader also
     * leaves a primitive field unchanged when the JSON value is null.
     */
    private boolean is_subscribed;
    private boolean is_vpn_on;
    private boolean is_catchup_on;
    private boolean show_logout;
    private boolean sub_in_app_status;
    /**
     * multi_profile is a string, not a boolean, so its value is kept as text and nothing in this
     * class interprets it.
     */
    private String multi_profile;

    public RemoteConfigModel() {
    }

    public String getWeb_privacy_policy() {
        return web_privacy_policy;
    }

    public void setWeb_privacy_policy(String web_privacy_policy) {
        this.web_privacy_policy = web_privacy_policy;
    }

    public String getLegal_msg() {
        return legal_msg;
    }

    public void setLegal_msg(String legal_msg) {
        this.legal_msg = legal_msg;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this config. It is
     * null when the JSON has no such key.
     */
    public ArrayList<AppAnnouncementModel> getApp_announcement() {
        return app_announcement;
    }

    public void setApp_announcement(ArrayList<AppAnnouncementModel> app_announcement) {
        this.app_announcement = app_announcement;
    }

    public boolean isIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public boolean isIs_vpn_on() {
        return is_vpn_on;
    }

    public void setIs_vpn_on(boolean is_vpn_on) {
        this.is_vpn_on = is_vpn_on;
    }

    public boolean isIs_catchup_on() {
        return is_catchup_on;
    }

    public void setIs_catchup_on(boolean is_catchup_on) {
        this.is_catchup_on = is_catchup_on;
    }

    public boolean isShow_logout() {
        return show_logout;
    }

    public void setShow_logout(boolean show_logout) {
        this.show_logout = show_logout;
    }

    public boolean getSub_in_app_status() {
        return sub_in_app_status;
    }

    public void setSub_in_app_status(boolean sub_in_app_status) {
        this.sub_in_app_status = sub_in_app_status;
    }

    public String getMulti_profile() {
        return multi_profile;
    }

    public void setMulti_profile(String multi_profile) {
        this.multi_profile = multi_profile;
    }
}
