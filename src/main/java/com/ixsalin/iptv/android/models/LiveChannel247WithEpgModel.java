/*
 * Pairs one LiveChannelModel with a list of EPGModelDescription entries and parcels both, the
 * channel as a nested Parcelable and the list as a typed list. It has the same shape, field for
 * field, as LiveChannelWithEpgModel but is a separate BaseModel subclass, so instanceof tells the
 * two apart.
 */
package com.ixsalin.iptv.android.models;

import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;

/**
 * A 24/7 channel (a live channel of stream type "24_7") together with its guide entries.
 * Kept apart from LiveChannelWithEpgModel: search and history sort the two into different tabs.
 */
public class LiveChannel247WithEpgModel extends BaseModel {
    private LiveChannelModel liveTVModel;
    /**
     * Starts as an empty list, so a new object has no guide entries instead of null.
     * setEpgDes_list can still store null, which is parcelled as null and read back as null.
     */
    private List<EPGModelDescription> epgDes_list = new ArrayList<>();

    public LiveChannel247WithEpgModel() {
    }

    protected LiveChannel247WithEpgModel(Parcel in) {
        // LiveChannelModel's class loader lets readParcelable find that class's CREATOR. The list
        // is read second because writeToParcel writes it second.
        liveTVModel = in.readParcelable(LiveChannelModel.class.getClassLoader());
        epgDes_list = in.createTypedArrayList(EPGModelDescription.CREATOR);
    }

    public static final Creator<LiveChannel247WithEpgModel> CREATOR = new Creator<LiveChannel247WithEpgModel>() {
        @Override
        public LiveChannel247WithEpgModel createFromParcel(Parcel in) {
            return new LiveChannel247WithEpgModel(in);
        }

        @Override
        public LiveChannel247WithEpgModel[] newArray(int size) {
            return new LiveChannel247WithEpgModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(liveTVModel, flags);
        dest.writeTypedList(epgDes_list);
    }

    public LiveChannelModel getLiveTVModel() {
        return liveTVModel;
    }

    public void setLiveTVModel(LiveChannelModel liveTVModel) {
        this.liveTVModel = liveTVModel;
    }

    public List<EPGModelDescription> getEpgDes_list() {
        return epgDes_list;
    }

    public void setEpgDes_list(List<EPGModelDescription> epgDes_list) {
        this.epgDes_list = epgDes_list;
    }
}
