/*
 * A plain holder of eleven strings, with a no-argument constructor and a getter and setter for
 * each. It implements neither Parcelable nor Serializable, so unlike the channel and series models
 * it cannot go into an intent extra directly.
 */
package com.ixsalin.iptv.android.models;

/**
 * The details of a movie or series that the provider's info request returns.
 */
public class MediaInfoModel {
    private String name;
    /**
     * tmdb_id, release_date, rating and duration are all strings, not numbers or dates, so the
     * text is kept exactly as received and any parsing is left to callers.
     */
    private String tmdb_id;
    private String cover;
    private String back_image;
    private String plot;
    private String release_date;
    private String genre;
    private String cast;
    private String director;
    private String rating;
    private String duration;

    /**
     * Every field starts null and no setter checks its input, so callers must expect null for any
     * detail the source leaves out.
     */
    public MediaInfoModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
