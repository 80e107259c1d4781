package com.ixsalin.iptv.android.models;

import android.os.Parcelable;

/**
 * Common base of the items shown in rows, search, favourites and history (channels, movies,
 * series, episodes). Every item travels in intents, so each subclass is Parcelable.
 */
public abstract class BaseModel implements Parcelable {

    @Override
    public int describeContents() {
        // None of the parcelled fields holds a file descriptor, so no content flags are reported.
        return 0;
    }
}
