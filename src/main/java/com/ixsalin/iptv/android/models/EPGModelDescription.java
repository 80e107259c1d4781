/*
 * Holds one guide entry as three strings and two longs, and moves it through the Parcelable
 * mechanism. writeToParcel and the Parcel constructor must agree on the sequence string, string,
 * string, long, long. LiveChannelWithEpgModel and LiveChannel247WithEpgModel rebuild whole lists
 * of these entries through CREATOR.
 */
package com.ixsalin.iptv.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One programme of a channel's guide; start_time and end_time are epoch milliseconds.
 */
public class EPGModelDescription implements Parcelable {
    private String epg_channel_id;
    private String programme_title;
    private String programme_desc;
    private long start_time;
    private long end_time;

    public EPGModelDescription() {
    }

    /**
     * Mirrors writeToParcel field by field, with the two longs last. Adding a string before them
     * on one side only would make the times, and every later read, come from the wrong bytes.
     */
    protected EPGModelDescription(Parcel in) {
        epg_channel_id = in.readString();
        programme_title = in.readString();
        programme_desc = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
    }

    public static final Creator<EPGModelDescription> CREATOR = new Creator<EPGModelDescription>() {
        @Override
        public EPGModelDescription createFromParcel(Parcel in) {
            return new EPGModelDescription(in);
        }

        @Override
        public EPGModelDescription[] newArray(int size) {
            return new EPGModelDescription[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(epg_channel_id);
        dest.writeString(programme_title);
        dest.writeString(programme_desc);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public String getProgramme_title() {
        return programme_title;
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    public String getProgramme_desc() {
        return programme_desc;
    }

    public void setProgramme_desc(String programme_desc) {
        this.programme_desc = programme_desc;
    }

    /**
     * Times are not checked: nothing stops end_time from coming before start_time, and an unset
     * time reads 0, the epoch itself. For example, start_time 1000 and end_time 4000 span 3000 ms,
     * which is three seconds.
     */
    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
