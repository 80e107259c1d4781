/*
 * Pairs a LiveChannelModel with its list of EPGModelDescription entries and parcels both: the
 * channel as a nested Parcelable, and the list as a typed list read back through
 * EPGModelDescription.CREATOR.
 */
package com.ixsalin.iptv.android.models;

import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;

/**
 * A live channel together with its guide entries.
 */
public class LiveChannelWithEpgModel extends BaseModel {
    private LiveChannelModel liveTVModel;
    /**
     * Starts empty instead of null. A null set through setEpgDes_list is parcelled as null and
     * comes back null, so readers must allow for either case.
     */
    private List<EPGModelDescription> epgDes_list = new ArrayList<>();

    public LiveChannelWithEpgModel() {
    }

    /**
     * readParcelable needs LiveChannelModel's class loader to find its CREATOR. The read order,
     * channel and then list, matches writeToParcel.
     */
    protected LiveChannelWithEpgModel(Parcel in) {
        liveTVModel = in.readParcelable(LiveChannelModel.class.getClassLoader());
        epgDes_list = in.createTypedArrayList(EPGModelDescription.CREATOR);
    }

    public static final Creator<LiveChannelWithEpgModel> CREATOR = new Creator<LiveChannelWithEpgModel>() {
        @Override
        public LiveChannelWithEpgModel createFromParcel(Parcel in) {
            return new LiveChannelWithEpgModel(in);
        }

        @Override
        public LiveChannelWithEpgModel[] newArray(int size) {
            return new LiveChannelWithEpgModel[size];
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
