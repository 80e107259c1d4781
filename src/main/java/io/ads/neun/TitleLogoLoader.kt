/*
 * Turns a series into a TMDB id and then into a logo URL through two chained GET requests. get
 * sends each request as an ApiRequestTask whose callback hands the answer text to a lambda.
 * loadLogo skips the search when an id is given. loadImages reads the logos that
 * append_to_response folds into the series answer, then either loads the first English one with
 * Glide or clears the view. A failed request calls nothing, so the view keeps what it showed.
 */
package io.ads.neun

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import org.json.JSONObject
import java.io.InputStream

/**
 * Puts a series' title logo from TMDB into an image view: the series is found by name (or taken
 * by its TMDB id), then its first English logo is shown; with none the view is cleared.
 */
class TitleLogoLoader {

    companion object {
        /** TMDB's API address, a setting: a try points it at a stand-in. */
        @JvmField
        var apiHost = "https://api.themoviedb.org"

        /** TMDB's image address, a setting like apiHost. */
        @JvmField
        var imageHost = "https://image.tmdb.org"

        const val API_KEY = "YOUR_TMDB_API_KEY"
    }

    fun loadLogo(query: String?, context: Context, view: ImageView, tmdbId: String?, title: String?) {
        view.contentDescription = title
        // A known id skips the search request; the title has already become the content
        // description.
        if (tmdbId != null) {
            loadImages(context, view, tmdbId)
            return
        }
        get(context, "$apiHost/3/search/tv", hashMapOf("api_key" to API_KEY, "query" to (query ?: ""))) { response ->
            val results = JSONObject(response).optJSONArray("results")
            if (results != null && results.length() > 0) {
                // Only the first search hit is used, even when several series share the name.
                loadImages(context, view, results.getJSONObject(0).getString("id"))
            } else {
                Glide.with(context).clear(view)
            }
        }
    }

    private fun loadImages(context: Context, view: ImageView, tmdbId: String) {
        // append_to_response=images brings the logos inside the series answer, so no second
        // request is needed.
        val params = hashMapOf("api_key" to API_KEY, "append_to_response" to "images")
        get(context, "$apiHost/3/tv/$tmdbId", params) { response ->
            var logo = ""
            val logos = JSONObject(response).optJSONObject("images")?.optJSONArray("logos")
            for (i in 0 until (logos?.length() ?: 0)) {
                val logoObject = logos!!.getJSONObject(i)
                if (logoObject.optString("iso_639_1") == "en" && logoObject.has("file_path")) {
                    // With file_path "/a.png" the URL becomes imageHost + "/t/p/original/a.png";
                    // the break keeps the first match.
                    logo = imageHost + "/t/p/original" + logoObject.getString("file_path")
                    break
                }
            }
            if (logo.isNotEmpty()) {
                Glide.with(context).load(logo).into(view)
            } else {
                Glide.with(context).clear(view)
            }
        }
    }

    private fun get(context: Context, url: String, params: HashMap<String, String>, onResponse: (String) -> Unit) {
        ApiRequestTask(context, 11012, url, null, object : RequestCallback {
            var response: String? = null

            // onResponse runs before onSuccess, so response is set by now; a null answer calls
            // nothing.
            override fun onSuccess() {
                response?.let(onResponse)
            }

            override fun onResponse(response: String?) {
                this.response = response
            }

            override fun onError(error: String?, errorCode: Int) {}

            override fun onStreamReceived(`in`: InputStream?) {}

            override fun onComplete() {}

            override fun getRequestBody(): ApiRequestBody? = null

            override fun getParams(): HashMap<String, String> = params
        }).execute()
    }
}
