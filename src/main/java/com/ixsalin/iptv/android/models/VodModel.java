/*
 * Holds one movie of a connection, or a category entry when only category_id and category_name are
 * filled, and passes it between Android components as a Parcelable. The Parcel constructor must
 * read exactly what writeToParcel writes, in the same order and with the same Parcel methods. The
 * framework reaches that constructor through CREATOR.
 */
package com.ixsalin.iptv.android.models;

import android.os.Parcel;

/**
 * A movie of a connection. Category lists reuse it with only category_id and category_name set.
 */
public class VodModel extends BaseModel {
    private long uid;
    private int num;
    private String name;
    /**
     * stream_id and container_extension are plain strings, so they pass through the parcel exactly
     * as they were set, including null.
     */
    private String stream_id;
    private String stream_icon;
    private String container_extension;
    private String rating;
    private long added;
    private String category_id;
    private String category_name;
    private boolean parental_control;

    /**
     * Leaves the strings null, the numbers 0 and parental_control false, ready for the setters.
     */
    public VodModel() {
    }

    /**
     * Reads in the order of writeToParcel: uid, num, name, stream_id, stream_icon,
     * container_extension, rating, added, category_id, category_name, then the flag. A field moved
     * or added in only one of the two methods shifts every field after it.
     */
    protected VodModel(Parcel in) {
        uid = in.readLong();
        num = in.readInt();
        name = in.readString();
        stream_id = in.readString();
        stream_icon = in.readString();
        container_extension = in.readString();
        rating = in.readString();
        added = in.readLong();
        category_id = in.readString();
        category_name = in.readString();
        // The flag comes back from a single byte: writeToParcel stores 1 for true and 0 for false,
        // and any non-zero byte reads as true.
        parental_control = in.readByte() != 0;
    }

    /**
     * The framework looks this field up by name when it unparcels a VodModel; newArray lets it
     * build typed arrays for parcelled lists.
     */
    public static final Creator<VodModel> CREATOR = new Creator<VodModel>() {
        @Override
        public VodModel createFromParcel(Parcel in) {
            return new VodModel(in);
        }

        @Override
        public VodModel[] newArray(int size) {
            return new VodModel[size];
        }
    };

    /**
     * The flags argument is ignored, so every field is written the same way in every case.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeInt(num);
        dest.writeString(name);
        dest.writeString(stream_id);
        dest.writeString(stream_icon);
        dest.writeString(container_extension);
        dest.writeString(rating);
        dest.writeLong(added);
        dest.writeString(category_id);
        dest.writeString(category_name);
        // A boolean is written as one byte here: 1 when parental_control is set, else 0.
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

    public String getContainer_extension() {
        return container_extension;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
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
