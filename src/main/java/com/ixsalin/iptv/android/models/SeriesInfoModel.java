/*
 * Holds a series as four strings plus an ArrayList of the nested Episodes type, and makes both
 * Parcelable through BaseModel. The outer writeToParcel writes the four strings and then the
 * episode list with writeTypedList, which calls each episode's own writeToParcel. The Parcel
 * constructor reads in that same order and rebuilds the list through Episodes.CREATOR, so both
 * classes must keep their write and read sequences in step for a series to survive an intent.
 */
package com.ixsalin.iptv.android.models;

import android.os.Parcel;
import java.util.ArrayList;

/**
 * A series with its episodes, as the provider's series info gives it.
 */
public class SeriesInfoModel extends BaseModel {
    private String name;
    private String series_id;
    private String cover;
    private String plot;
    /**
     * Starts empty, so a new series has no episodes instead of null. A list set to null before
     * parcelling comes back null after unparcelling.
     */
    private ArrayList<Episodes> episodesList = new ArrayList<>();

    public SeriesInfoModel() {
    }

    /**
     * The four strings are read before the list because writeToParcel writes them first.
     * Episodes.CREATOR then rebuilds each element in turn.
     */
    protected SeriesInfoModel(Parcel in) {
        name = in.readString();
        series_id = in.readString();
        cover = in.readString();
        plot = in.readString();
        episodesList = in.createTypedArrayList(Episodes.CREATOR);
    }

    public static final Creator<SeriesInfoModel> CREATOR = new Creator<SeriesInfoModel>() {
        @Override
        public SeriesInfoModel createFromParcel(Parcel in) {
            return new SeriesInfoModel(in);
        }

        @Override
        public SeriesInfoModel[] newArray(int size) {
            return new SeriesInfoModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(series_id);
        dest.writeString(cover);
        dest.writeString(plot);
        dest.writeTypedList(episodesList);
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

    /**
     * Returns the list itself, so adding to or removing from it changes this series directly.
     */
    public ArrayList<Episodes> getEpisodesList() {
        return episodesList;
    }

    public void setEpisodesList(ArrayList<Episodes> episodesList) {
        this.episodesList = episodesList;
    }

    /**
     * One episode; season reads "Season N".
     */
    public static class Episodes extends BaseModel {
        /**
         * Each episode holds six strings and carries its own series_id, so an episode parcelled
         * alone still holds the id of its series.
         */
        private String id;
        private String name;
        private String season;
        private String series_id;
        private String container_extension;
        private String stream_icon;

        public Episodes() {
        }

        /**
         * Reads the six strings in writeToParcel's order. Since all are strings, a swap on one
         * side would move values between fields with no error.
         */
        protected Episodes(Parcel in) {
            id = in.readString();
            name = in.readString();
            season = in.readString();
            series_id = in.readString();
            container_extension = in.readString();
            stream_icon = in.readString();
        }

        /**
         * The outer class's writeTypedList and createTypedArrayList rely on this CREATOR to
         * rebuild each episode.
         */
        public static final Creator<Episodes> CREATOR = new Creator<Episodes>() {
            @Override
            public Episodes createFromParcel(Parcel in) {
                return new Episodes(in);
            }

            @Override
            public Episodes[] newArray(int size) {
                return new Episodes[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(season);
            dest.writeString(series_id);
            dest.writeString(container_extension);
            dest.writeString(stream_icon);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSeason() {
            return season;
        }

        /**
         * The season is stored as given and its form is never checked, so callers that read a
         * number from it must handle any other text.
         */
        public void setSeason(String season) {
            this.season = season;
        }

        public String getSeries_id() {
            return series_id;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }

        public String getContainer_extension() {
            return container_extension;
        }

        public void setContainer_extension(String container_extension) {
            this.container_extension = container_extension;
        }

        public String getStream_icon() {
            return stream_icon;
        }

        public void setStream_icon(String stream_icon) {
            this.stream_icon = stream_icon;
        }
    }

}
