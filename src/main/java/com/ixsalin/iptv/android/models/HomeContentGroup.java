package com.ixsalin.iptv.android.models;

import java.util.List;

import io.ads.neun.HomeContentType;

/**
 * One row of the home screen: its content type, its title and the items it shows. position is
 * the item the row starts on.
 */
public class HomeContentGroup {
    private HomeContentType type;
    private String name;
    private List<Object> payLoad;
    private int position;

    public HomeContentGroup(HomeContentType type, String name, List<?> payLoad) {
        // With no position given, the row starts on item 0.
        this(type, name, payLoad, 0);
    }

    @SuppressWarnings("unchecked")
    public HomeContentGroup(HomeContentType type, String name, List<?> payLoad, int position) {
        this.type = type;
        this.name = name;
        // The cast does not copy the list: the group keeps the caller's list, so later changes to
        // that list show in the row.
        this.payLoad = (List<Object>) payLoad;
        this.position = position;
    }

    public HomeContentType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<Object> getPayLoad() {
        return payLoad;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNotEmpty() {
        // A null payload counts as empty, the same as a list with no items.
        return payLoad != null && !payLoad.isEmpty();
    }
}
