/*
 * Carries two strings as a Parcelable so the pair can pass through intents or bundles.
 * writeToParcel writes dnsIpAddress and then dnsPrimaryIp, and the Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package com.ixsalin.iptv.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The DNS setting that DNSServices applies: the tunnel's own address and the DNS server it uses.
 */
public class CurrentDNSModel implements Parcelable {
    private String dnsIpAddress;
    private String dnsPrimaryIp;

    public CurrentDNSModel() {
    }

    /**
     * The read order must match writeToParcel. Both values are strings, so swapping these two
     * lines would exchange the values without any error.
     */
    protected CurrentDNSModel(Parcel in) {
        dnsIpAddress = in.readString();
        dnsPrimaryIp = in.readString();
    }

    public static final Creator<CurrentDNSModel> CREATOR = new Creator<CurrentDNSModel>() {
        @Override
        public CurrentDNSModel createFromParcel(Parcel in) {
            return new CurrentDNSModel(in);
        }

        @Override
        public CurrentDNSModel[] newArray(int size) {
            return new CurrentDNSModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dnsIpAddress);
        dest.writeString(dnsPrimaryIp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDnsIpAddress() {
        return dnsIpAddress;
    }

    /**
     * The setters store the text as given and never check that it forms a valid address.
     */
    public void setDnsIpAddress(String dnsIpAddress) {
        this.dnsIpAddress = dnsIpAddress;
    }

    public String getDnsPrimaryIp() {
        return dnsPrimaryIp;
    }

    public void setDnsPrimaryIp(String dnsPrimaryIp) {
        this.dnsPrimaryIp = dnsPrimaryIp;
    }
}
