/*
 * Holds one connection's long id and six strings, and lets Android carry it between components as
 * a Parcelable. writeToParcel and the Parcel constructor form a pair: the writer puts uid as a
 * long and then the six strings in a fixed order, and the reader takes them back in that same
 * order. CREATOR is the entry point the platform uses to rebuild an instance, through the Parcel
 * constructor, and toString gives a short text of four of the fields.
 */
package com.ixsalin.iptv.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One provider connection (playlist login). uid keys every row that the database stores for it.
 */
public class ConnectionInfoModel implements Parcelable {
    private long uid;
    private String friendly_name;
    private String type;
    private String domain_url;
    private String username;
    private String password;
    private String codelogindata;

    public ConnectionInfoModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: a long first, then six
     * strings. The parcel carries no field names, so swapping two reads, or adding a field on one
     * side only, silently moves each later value into the wrong field.
     */
    protected ConnectionInfoModel(Parcel in) {
        uid = in.readLong();
        friendly_name = in.readString();
        type = in.readString();
        domain_url = in.readString();
        username = in.readString();
        password = in.readString();
        codelogindata = in.readString();
    }

    /**
     * The platform finds this static field by the name CREATOR when it unparcels. newArray only
     * allocates an array of the given size with null slots.
     */
    public static final Creator<ConnectionInfoModel> CREATOR = new Creator<ConnectionInfoModel>() {
        @Override
        public ConnectionInfoModel createFromParcel(Parcel in) {
            return new ConnectionInfoModel(in);
        }

        @Override
        public ConnectionInfoModel[] newArray(int size) {
            return new ConnectionInfoModel[size];
        }
    };

    /**
     * Parcel writes a null string as a null marker and readString returns null for it, so unset
     * strings survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(friendly_name);
        dest.writeString(type);
        dest.writeString(domain_url);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(codelogindata);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFriendly_name() {
        return friendly_name;
    }

    public void setFriendly_name(String friendly_name) {
        this.friendly_name = friendly_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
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

    public String getCodelogindata() {
        return codelogindata;
    }

    public void setCodelogindata(String codelogindata) {
        this.codelogindata = codelogindata;
    }

    /**
     * The text holds only uid, friendly_name, type and domain_url; username, password and
     * codelogindata are left out.
     */
    @Override
    public String toString() {
        return "ConnectionInfoModel{uid=" + uid + ", friendly_name='" + friendly_name + "', type='" + type
                + "', domain_url='" + domain_url + "'}";
    }
}
