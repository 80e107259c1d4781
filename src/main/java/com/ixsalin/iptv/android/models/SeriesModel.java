/*
 * Holds one series of a connection, or a category entry when only category_id and category_name
 * are filled, and carries it between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the fields in the same order and with the same types. CREATOR is
 * the hook the framework uses to rebuild the object from a parcel.
 */
package com.ixsalin.iptv.android.models;

import android.os.Parcel;

/**
 * A series of a connection. Category lists reuse it with only category_id and category_name set.
 */
public class SeriesModel extends BaseModel {
    private long uid;
    private int num;
    private String name;
    /**
     * series_id is kept as a String rather than a number, so whatever text it was set with travels
     * through the parcel unchanged.
     */
    private String series_id;
    private String cover;
    private String plot;
    private String rating;
    private long added;
    private String category_id;
    private String category_name;
    private boolean parental_control;

    /**
     * A new instance has every string null, uid, num and added 0, and parental_control false until
     * the setters fill them.
     */
    public SeriesModel() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A field added to one
     * method must be inserted at the same place in the other, or every later field is read from
     * the wrong bytes.
     */
    protected SeriesModel(Parcel in) {
        uid = in.readLong();
        num = in.readInt();
        // readString gives back null for a string written as null, so unset fields are still null
        // after the trip.
        name = in.readString();
        series_id = in.readString();
        cover = in.readString();
        plot = in.readString();
        rating = in.readString();
        added = in.readLong();
        category_id = in.readString();
        category_name = in.readString();
        // The flag travels as one byte. For example, true is written as 1 and read back as true,
        // because any non-zero byte counts as true.
        parental_control = in.readByte() != 0;
    }

    /**
     * The framework finds this static field by name to rebuild a SeriesModel from a parcel;
     * newArray sizes the arrays used for parcelled lists.
     */
    public static final Creator<SeriesModel> CREATOR = new Creator<SeriesModel>() {
        @Override
        public SeriesModel createFromParcel(Parcel in) {
            return new SeriesModel(in);
        }

        @Override
        public SeriesModel[] newArray(int size) {
            return new SeriesModel[size];
        }
    };

    /**
     * flags is not read: every field is written the same way whatever the flags are.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeInt(num);
        dest.writeString(name);
        dest.writeString(series_id);
        dest.writeString(cover);
        dest.writeString(plot);
        dest.writeString(rating);
        dest.writeLong(added);
        dest.writeString(category_id);
        dest.writeString(category_name);
        dest.writeByte((byte) (parental_control ? 1 : 0));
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

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public long getAdded() {
        return added;
    }

    public void setAdded(long added) {
        this.added = added;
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

    public boolean isParental_control() {
        return parental_control;
    }

    public void setParental_control(boolean parental_control) {
        this.parental_control = parental_control;
    }
}
