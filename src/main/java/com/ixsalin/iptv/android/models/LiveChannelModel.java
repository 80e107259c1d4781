/*
 * Holds one channel as a long, an int and nine strings, and moves it through the Parcelable
 * mechanism, with describeContents inherited from BaseModel. writeToParcel and the Parcel
 * constructor follow one fixed sequence: uid, num, then the strings from name to linkM3u8, and
 * CREATOR rebuilds instances from that stream. Each field can be set on its own, so an object may
 * carry any subset, with unset strings null and numbers 0.
 */
package com.ixsalin.iptv.android.models;

import android.os.Parcel;

/**
 * A live channel of a connection. Category lists reuse it with only category_id and category_name set.
 */
public class LiveChannelModel extends BaseModel {
    /**
     * uid is parcelled with writeLong and num with writeInt. Using a different width on one side
     * would shift every field read after it.
     */
    private long uid;
    private int num;
    private String name;
    private String stream_type;
    /**
     * stream_id is kept as a string, not a number, so whatever text the source gives is stored
     * unchanged.
     */
    private String stream_id;
    private String stream_icon;
    private String epg_channel_id;
    private String category_id;
    private String category_name;
    /**
     * linkTS and linkM3u8 are two independent strings, and nothing here derives one from the other
     * or keeps them consistent.
     */
    private String linkTS;
    private String linkM3u8;

    public LiveChannelModel() {
    }

    /**
     * Reads in the order writeToParcel writes: a long, an int, then nine strings. The strings
     * carry no names, so reordering on either side swaps values between string fields without any
     * error.
     */
    protected LiveChannelModel(Parcel in) {
        uid = in.readLong();
        num = in.readInt();
        name = in.readString();
        stream_type = in.readString();
        stream_id = in.readString();
        stream_icon = in.readString();
        epg_channel_id = in.readString();
        category_id = in.readString();
        category_name = in.readString();
        linkTS = in.readString();
        linkM3u8 = in.readString();
    }

    public static final Creator<LiveChannelModel> CREATOR = new Creator<LiveChannelModel>() {
        @Override
        public LiveChannelModel createFromParcel(Parcel in) {
            return new LiveChannelModel(in);
        }

        @Override
        public LiveChannelModel[] newArray(int size) {
            return new LiveChannelModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeInt(num);
        dest.writeString(name);
        dest.writeString(stream_type);
        dest.writeString(stream_id);
        dest.writeString(stream_icon);
        dest.writeString(epg_channel_id);
        dest.writeString(category_id);
        dest.writeString(category_name);
        dest.writeString(linkTS);
        dest.writeString(linkM3u8);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getLinkTS() {
        return linkTS;
    }

    public void setLinkTS(String linkTS) {
        this.linkTS = linkTS;
    }

    public String getLinkM3u8() {
        return linkM3u8;
    }

    public void setLinkM3u8(String linkM3u8) {
        this.linkM3u8 = linkM3u8;
    }

    /**
     * Leaves out uid, num, stream_type, stream_icon, epg_channel_id, category_id and both links,
     * so two different channels with the same name, stream_id and category_name print the same.
     */
    @Override
    public String toString() {
        return "LiveChannelModel{name='" + name + "', stream_id='" + stream_id + "', category_name='" + category_name + "'}";
    }
}
