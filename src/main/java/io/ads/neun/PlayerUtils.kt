package io.ads.neun

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.gms.ads.rewarded.RewardedAd
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel
import com.ixsalin.iptv.android.models.PlayerModel
import com.ixsalin.iptv.android.models.SeriesInfoModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import uk.jhony.hd.player.R

object PlayerUtils {

    /**
     * The provider URL of a stream: domain/type/username/password/streamId.extension. A live
     * channel that carries its own link for the extension (linkTS for "ts", linkM3u8 for "m3u8")
     * plays that link instead.
     */
    @JvmStatic
    fun buildStreamUrl(
        context: Context,
        connectionInfoModel: ConnectionInfoModel?,
        streamType: String,
        streamId: String?,
        extension: String?,
        linkTS: String?,
        linkM3u8: String?
    ): String? {
        // A channel's own link is used only for its matching extension, and an empty link is
        // ignored. For example, extension "m3u8" with only linkTS set still builds the provider
        // URL.
        if (extension == "ts" && !linkTS.isNullOrEmpty()) return linkTS
        if (extension == "m3u8" && !linkM3u8.isNullOrEmpty()) return linkM3u8
        // Checked after the links, so a channel with its own link plays even without a connection.
        if (connectionInfoModel == null || streamId == null) return null
        val domain = connectionInfoModel.domain_url.trimEnd('/')
        return "$domain/$streamType/${connectionInfoModel.username}/${connectionInfoModel.password}/" +
            streamId + if (extension.isNullOrEmpty()) "" else ".$extension"
    }

    /** The URL that plays a channel, movie, episode or (playlist) series; null when it has none. */
    private fun streamUrlOf(context: Context, connectionInfoModel: ConnectionInfoModel?, baseModel: BaseModel): String? =
        when (baseModel) {
            is LiveChannelWithEpgModel -> streamUrlOf(context, connectionInfoModel, baseModel.liveTVModel)
            is LiveChannelModel -> urlOf(context, connectionInfoModel, "live", baseModel.stream_id, "ts", baseModel.linkTS, baseModel.linkM3u8)
            is VodModel -> urlOf(context, connectionInfoModel, "movie", baseModel.stream_id, baseModel.container_extension, "", "")
            is SeriesInfoModel.Episodes -> urlOf(context, connectionInfoModel, "series", baseModel.id, baseModel.container_extension, "", "")
            // A series of a playlist without credentials holds its stream's URL as its id; other
            // series have no stream of their own.
            is SeriesModel -> baseModel.series_id?.takeIf { it.contains("http") }
            else -> null
        }

    // Stream ids that already hold a full URL are played as they are.
    private fun urlOf(
        context: Context, connectionInfoModel: ConnectionInfoModel?, streamType: String, streamId: String?,
        extension: String?, linkTS: String?, linkM3u8: String?
    ): String? = if (streamId?.contains("http") == true) streamId
    else buildStreamUrl(context, connectionInfoModel, streamType, streamId, extension, linkTS, linkM3u8)

    /**
     * Starts the chosen player on the item's stream: the player app whose package is playerChoice,
     * or, for AppConstants.DEFAULT (or none), the device's default video player. Items without a
     * stream start nothing. The playlist and the last flag are not used by this way of playing.
     */
    @JvmStatic
    fun open(
        context: Context,
        connectionInfoModel: ConnectionInfoModel?,
        baseModel: BaseModel,
        playerChoice: String?,
        playlist: List<BaseModel>?,
        resume: Boolean
    ): PlayerModel? {
        // When the item has no URL, nothing starts and null is returned.
        val url = streamUrlOf(context, connectionInfoModel, baseModel) ?: return null
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(url), "video/*")
        // setPackage limits the intent to that app. startActivity throws ActivityNotFoundException
        // when no app takes it, so callers can check isPackageInstalled first.
        if (!playerChoice.isNullOrEmpty() && playerChoice != AppConstants.DEFAULT) {
            intent.setPackage(playerChoice)
        }
        // Starting an activity from a context that is not an Activity requires a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        val playerModel = PlayerModel()
        // Records the chosen package, or DEFAULT when there is none. An empty choice is kept as it
        // is.
        playerModel.name = playerChoice ?: AppConstants.DEFAULT
        playerModel.url = url
        return playerModel
    }

    /**
     * Plays the item at activeIndex of the playlist (the item itself when the list is empty) in
     * the chosen player and reports the player and URL it was handed, or null when nothing played.
     */
    @JvmStatic
    fun play(
        context: Context,
        connectionInfoModel: ConnectionInfoModel?,
        item: BaseModel,
        playerChoice: String?,
        playlist: List<BaseModel>,
        activeIndex: Int,
        callback: ((List<PlayerModel>?) -> Unit)?,
        resume: Boolean
    ) {
        // An index outside the list, or an empty list, falls back to item.
        val toPlay = playlist.getOrNull(activeIndex) ?: item
        val playerModel = open(context, connectionInfoModel, toPlay, playerChoice, playlist, resume)
        // The callback gets a one-element list, or null when nothing was played.
        callback?.invoke(playerModel?.let { listOf(it) })
    }

    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Throws NameNotFoundException for a package the device does not know, which is the
            // answer for "not installed".
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun isRewardedAdReady(rewardedAd: RewardedAd?): Boolean {
        // A null ad counts as not ready.
        return rewardedAd != null && rewardedAd.isLoaded
    }

    /**
     * Offers the rewarded ad; header and text tell what watching it unlocks. Watching shows the ad,
     * whose service grants the reward.
     */
    @JvmStatic
    fun showRewardedUnlockDialog(context: Context, header: String, text: String, rewardedAd: RewardedAd?) {
        // Watching casts context to Activity, so this must be called with one. A null ad makes the
        // watch button do nothing, and cancel just closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(header)
            .setMessage(text)
            .setPositiveButton(R.string.str_rewarded_watch_ad) { _, _ ->
                rewardedAd?.show(context as Activity) {}
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
