package io.ads.neun;

import java.io.InputStream;

/**
 * Receives what MediaInfoLoader fetches from the provider: the info of a movie, or of a series
 * together with its episodes.
 */
public interface InfoCallback {

    /** The info of a movie: a MediaInfoModel. */
    void onMovieSelected(Object info);

    /** The info of a series (a MediaInfoModel) and the SeriesInfoModel filled with its episodes. */
    void onSeriesSelected(Object info, Object seriesInfo);

    /** A failed request: its message and code. */
    void onPlaybackChanged(String message, int position, boolean isPlaying);

    /**
     * The raw response body, handed on before it is parsed.
     */
    void onResponse(String response);

    /**
     * MediaInfoLoader calls this after hiding its progress view.
     */
    void onComplete();

    /**
     * The response as a stream, passed on unchanged.
     */
    void onStreamReceived(InputStream in);
}
