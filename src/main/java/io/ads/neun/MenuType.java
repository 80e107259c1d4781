package io.ads.neun;

/**
 * The dashboard's pages and left-menu entries. One type for every caller: the left menu selects
 * one through BrowserViewModel.selectMenu, the dashboard and the loaders read it back.
 */
public enum MenuType {
    /**
     * Declared in the same order as the left menu's rows. getType returns the lowercase key.
     */
    HOME("home"),
    LIVE_TV("live_tv"),
    SHOWS("shows"),
    MOVIES("movies"),
    SEARCH("search"),
    SETTINGS("settings"),
    LOGOUT("logout");

    private final String type;

    MenuType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
