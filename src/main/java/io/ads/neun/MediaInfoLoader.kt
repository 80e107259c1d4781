/*
 * Requests one movie's or series' info and turns the JSON reply into the app's models. Both public
 * loaders call request, which sends the credentials, the action and the id, then passes the parsed
 * reply to a block that belongs to that action. readInfo maps the "info" object, trying a second
 * key where providers differ. Each loader then fills a missing name or cover from the list item
 * that was picked. Parse errors and task errors both reach the same callback method.
 */
package io.ads.neun

import android.content.Context
import android.view.View
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.MediaInfoModel
import com.ixsalin.iptv.android.models.SeriesInfoModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import org.json.JSONObject
import java.io.InputStream

/**
 * Fetches a movie's or a series' info from the connection's provider (player_api.php,
 * get_vod_info / get_series_info) and hands it to an InfoCallback on the main thread. The
 * progress view, when given, shows while the request runs. A failed request reaches the
 * callback's onPlaybackChanged(message, code, false).
 */
class MediaInfoLoader {

    fun loadVodInfo(
        context: Context,
        connection: ConnectionInfoModel,
        callback: InfoCallback,
        progress: View?,
        vodId: String?,
        seriesInfo: SeriesInfoModel,
        model: BaseModel,
        header: Map<String, String>?
    ) {
        // Name fallback order: info.name, then movie_data.name, then the VodModel's name. The
        // cover falls back only to the VodModel's stream_icon.
        request(context, connection, callback, progress, "get_vod_info", "vod_id", vodId, header) { json ->
            val info = readInfo(json.optJSONObject("info"))
            val movie = json.optJSONObject("movie_data")
            // optString yields "" for an absent key, and movie?.optString yields null without
            // movie_data; isNullOrEmpty covers both cases.
            if (info.name.isNullOrEmpty()) info.name = movie?.optString("name")
            if (model is VodModel) {
                if (info.name.isNullOrEmpty()) info.name = model.name
                if (info.cover.isNullOrEmpty()) info.cover = model.stream_icon
            }
            callback.onMovieSelected(info)
        }
    }

    fun loadSeriesInfo(
        context: Context,
        connection: ConnectionInfoModel,
        callback: InfoCallback,
        progress: View?,
        seriesId: String?,
        seriesInfo: SeriesInfoModel,
        model: BaseModel,
        header: Map<String, String>?
    ) {
        // The seriesInfo passed in is filled in place and handed back through onSeriesSelected, so
        // the caller's object is changed.
        request(context, connection, callback, progress, "get_series_info", "series_id", seriesId, header) { json ->
            val info = readInfo(json.optJSONObject("info"))
            if (model is SeriesModel) {
                if (info.name.isNullOrEmpty()) info.name = model.name
                if (info.cover.isNullOrEmpty()) info.cover = model.cover
            }
            seriesInfo.name = info.name
            seriesInfo.series_id = seriesId
            seriesInfo.cover = info.cover
            seriesInfo.plot = info.plot
            val episodes = ArrayList<SeriesInfoModel.Episodes>()
            val seasons = json.optJSONObject("episodes")
            // Season keys are sorted as numbers, with non-numeric keys last. For example, keys
            // "2", "10", "S" are visited as 2, 10, S, whereas a plain string sort would put "10"
            // before "2".
            seasons?.keys()?.asSequence()?.sortedBy { it.toIntOrNull() ?: Int.MAX_VALUE }?.forEach { season ->
                val list = seasons.optJSONArray(season) ?: return@forEach
                for (i in 0 until list.length()) {
                    // A non-object entry throws here. That abandons the whole parse, and the catch
                    // in onSuccess reports it through onPlaybackChanged.
                    val item = list.getJSONObject(i)
                    episodes.add(SeriesInfoModel.Episodes().apply {
                        id = item.optString("id")
                        name = item.optString("title")
                        this.season = "Season $season"
                        series_id = seriesId
                        container_extension = item.optString("container_extension")
                        // null when the episode has no info object, and "" when info has no
                        // movie_image.
                        stream_icon = item.optJSONObject("info")?.optString("movie_image")
                    })
                }
            }
            // Replaces any episode list the model held before.
            seriesInfo.episodesList = episodes
            callback.onSeriesSelected(info, seriesInfo)
        }
    }

    private fun request(
        context: Context,
        connection: ConnectionInfoModel,
        callback: InfoCallback,
        progress: View?,
        action: String,
        idKey: String,
        id: String?,
        header: Map<String, String>?,
        onInfo: (JSONObject) -> Unit
    ) {
        // Shown before the task starts and hidden only in onComplete.
        progress?.visibility = View.VISIBLE
        ApiRequestTask(context, 0, connection.domain_url + "/player_api.php", header, object : RequestCallback {
            // onResponse stores the body here for onSuccess to parse. If onSuccess runs without a
            // stored body, it parses "", which throws and is reported as an error.
            var response: String? = null

            override fun onSuccess() {
                try {
                    // Exceptions thrown inside onInfo, including those from the callback's own
                    // methods, are also caught and reported with code -1.
                    onInfo(JSONObject(response ?: ""))
                } catch (e: Exception) {
                    callback.onPlaybackChanged(e.message, -1, false)
                }
            }

            override fun onResponse(response: String?) {
                this.response = response
                callback.onResponse(response)
            }

            override fun onError(error: String?, errorCode: Int) {
                callback.onPlaybackChanged(error, errorCode, false)
            }

            override fun onStreamReceived(`in`: InputStream?) {
                callback.onStreamReceived(`in`)
            }

            override fun onComplete() {
                progress?.visibility = View.GONE
                callback.onComplete()
            }

            override fun getRequestBody(): ApiRequestBody? = null

            // A null id is sent as an empty string.
            override fun getParams(): HashMap<String, String> = hashMapOf(
                "username" to connection.username,
                "password" to connection.password,
                "action" to action,
                idKey to (id ?: "")
            )
        }).execute()
    }

    /**
     * Never returns null. With no info object, it returns an empty model, and the loaders'
     * fallbacks fill in the name and cover.
     */
    private fun readInfo(info: JSONObject?): MediaInfoModel {
        val model = MediaInfoModel()
        if (info == null) return model
        model.name = info.optString("name")
        // Tries "tmdb_id", then "tmdb"; when both are absent or empty, the id is null rather than
        // "".
        model.tmdb_id = info.optString("tmdb_id").ifEmpty { info.optString("tmdb") }.ifEmpty { null }
        model.cover = info.optString("movie_image").ifEmpty { info.optString("cover") }
        val backdrop = info.optJSONArray("backdrop_path")
        // Only the first backdrop path is kept; an empty or missing array gives null.
        model.back_image = if (backdrop != null && backdrop.length() > 0) backdrop.optString(0) else null
        model.plot = info.optString("plot").ifEmpty { info.optString("description") }
        model.release_date = info.optString("releasedate").ifEmpty { info.optString("releaseDate") }
        model.genre = info.optString("genre")
        model.cast = info.optString("cast")
        model.director = info.optString("director")
        model.rating = info.optString("rating")
        model.duration = info.optString("duration")
        return model
    }
}
