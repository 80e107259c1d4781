/*
 * Background task that refreshes the stored categories of one stream type for a connection and
 * then shows the category picker. doInBackground builds the player_api.php request from the
 * ServerInfo, parses the JSON array and, in one transaction, replaces that connection's rows for
 * the stream type. onPostExecute runs on the main thread whether or not the refresh worked. The
 * class is open so that PortalCategoryTask can supply a ServerInfo built from the connection
 * itself.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.fragments.l19.CategoryAddFragment
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.mode_code.ServerInfo
import io.ads.neun.BackgroundTask
import io.ads.neun.HomeContentType
import uk.jhony.hd.player.R
import java.net.HttpURLConnection
import java.net.URL

/**
 * For a code-login connection: fetches the categories of streamType ("live", "movie", "series")
 * from the connection's server (player_api.php), stores them as the connection's categories and
 * then opens CategoryAddFragment to pick one. When the fetch fails the stored categories are
 * offered.
 */
open class CodeModeCategoryTask(
    private val streamType: String,
    private val serverInfo: ServerInfo,
    private val context: Context,
    private val connectionInfoModel: ConnectionInfoModel,
    private val fragment: NetflixEpisodeRow,
    private val mediaType: HomeContentType
) : BackgroundTask<Void, Unit>() {

    override fun doInBackground(vararg params: Void?) {
        // Any stream type other than live or movie asks for series categories.
        val action = when (streamType) {
            "live" -> "get_live_categories"
            "movie" -> "get_vod_categories"
            else -> "get_series_categories"
        }
        // Trailing slashes are trimmed so a server url with or without a final "/" gets exactly
        // one before player_api.php; Uri.Builder encodes the query values.
        val url = Uri.parse(serverInfo.url.trimEnd('/') + "/player_api.php").buildUpon()
            .appendQueryParameter("username", serverInfo.username)
            .appendQueryParameter("password", serverInfo.password)
            .appendQueryParameter("action", action)
            .build().toString()
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            // The connection is closed whether parsing succeeds or throws.
            val categories = try {
                // A body that is not a JSON array throws and is caught below before any row is
                // touched.
                connection.inputStream.bufferedReader().use { Gson().fromJson(it, Array<JsonObject>::class.java) }
            } finally {
                connection.disconnect()
            }
            val db = AppDatabase.getDatabase(context).writableDatabase
            // The delete and the inserts share one transaction; a null parse result makes the loop
            // throw inside it, and without setTransactionSuccessful endTransaction rolls the
            // delete back.
            db.beginTransaction()
            try {
                val where = arrayOf(connectionInfoModel.uid.toString(), streamType)
                // Only rows for this connection's uid and this stream type are removed.
                db.delete(AppDatabase.TABLE_CATEGORIES, "uid = ? AND media_type = ?", where)
                for (category in categories) {
                    val values = ContentValues()
                    values.put("uid", connectionInfoModel.uid)
                    values.put("media_type", streamType)
                    // A missing field gives null through the safe call, which is stored as a NULL
                    // column.
                    values.put("category_id", category.get("category_id")?.asString)
                    values.put("category_name", category.get("category_name")?.asString)
                    db.insert(AppDatabase.TABLE_CATEGORIES, null, values)
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } catch (e: Exception) {
            Log.e(NetflixEpisodeRow.TAG, "categories of $streamType not loaded", e)
        }
    }

    override fun onPostExecute(result: Unit?) {
        // Skips the dialog if the row fragment was detached while the request ran.
        if (!fragment.isAdded) return
        val categoryAddFragment = CategoryAddFragment(connectionInfoModel.uid, mediaType, connectionInfoModel)
        categoryAddFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.You_Dialog)
        // context must be a FragmentActivity, or this cast throws.
        categoryAddFragment.show((context as FragmentActivity).supportFragmentManager, "CategoryAddFragment")
    }
}
