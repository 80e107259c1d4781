package io.ads.neun;

/**
 * What a home row holds: channels, movies (VOD) or series (SHOW). Also named MediaType by callers.
 */
public enum HomeContentType {
    CHANNEL,
    /**
     * BrowserViewModel types movie rows VOD and series rows SHOW.
     */
    VOD,
    SHOW
}
