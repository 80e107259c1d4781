/*
 * Loads the previewed channel's programme guide from the app database off the main thread, then
 * shows the programme that has not yet ended. doInBackground fills epgModel and onPostExecute
 * reads it, so onPostExecute must run afterwards. onPostExecute sorts the list by start time and
 * takes the first entry ending after now. It then starts the fragment's countdown to that end and
 * animates the entry's title and description into the preview.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.util.Log
import com.ixsalin.iptv.android.activities.LiveTVActivity
import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.EPGModelDescription
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel
import io.ads.neun.BackgroundTask
import java.util.Collections

class NetflixChannelPreviewEpgTask(
    private val baseModel: BaseModel,
    private val fragment: NetflixChannelPreviewFragment
) : BackgroundTask<Void, Void>() {

    companion object {
        /**
         * Comparator for the in-place sort in onPostExecute; returns the sign of Long.compareTo on
         * start_time.
         */
        fun compareByStartTime(o1: EPGModelDescription, o2: EPGModelDescription): Int {
            // Compared as longs, so start times any distance apart keep their order; a start_time
            // of -1 sorts first.
            return o1.start_time.compareTo(o2.start_time)
        }
    }

    /**
     * Set in doInBackground and null before then; for a non-live model it is a new wrapper whose
     * only filled field is epgDes_list.
     */
    var epgModel: LiveChannelWithEpgModel? = null

    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        var isPlaying = false
        Log.e("NFChannelPreviewFrag", "onPostExecute: epg ffff.........1")
        val model = epgModel
        // A missing or empty list is only logged, so the preview name, plot and countdown keep
        // what they already show.
        when (model == null || model.epgDes_list == null || model.epgDes_list.size <= 0) {
            true -> {
                Log.e(
                    "NFChannelPreviewFrag",
                    "onPostExecute: epg ffff.........5 something"
                )
            }

            false -> {
                Log.e("NFChannelPreviewFrag", "onPostExecute: epg ffff.........2")
                try {
                    // Any exception from sorting is printed, and the loop below then walks the
                    // list in its existing order.
                    Collections.sort(epgModel?.epgDes_list) { o1, o2 ->
                        compareByStartTime(o1, o2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                epgModel?.epgDes_list?.let { epgModelDescriptions ->
                    for (programme in epgModelDescriptions) {
                        Log.e(
                            "NFChannelPreviewFrag",
                            "onPostExecute: epg ffff.........3"
                        )
                        // After sorting, the first programme ending later than now is the one on
                        // air or, across a gap, the next one; with ends 1000 and 2000 and now
                        // 1500, the second is chosen.
                        if (programme.end_time > System.currentTimeMillis()) {
                            Log.e(
                                "NFChannelPreviewFrag",
                                "onPostExecute: epg ffff.........3.1"
                            )
                            Log.e(
                                "NFChannelPreviewFrag",
                                "onPostExecute: epg ffff.........3.2"
                            )
                            val start_time = programme.start_time
                            val end_time = programme.end_time
                            // Only logged; it is negative when the chosen programme has not
                            // started yet.
                            val progress =
                                System.currentTimeMillis() - start_time
                            // Time left until the programme ends; an end of 1800000 and a now of
                            // 600000 give 1200000 ms for the countdown.
                            val totalMillis = end_time - System.currentTimeMillis()
                            fragment.startCountdown(totalMillis)
                            Log.e(
                                "NFChannelPreviewFrag",
                                "live_classic_epg_progress: setProgress $progress"
                            )
                            // zip pairs each view with its text in order; a null title or
                            // description is shown as empty.
                            fragment.animator.animateTexts(
                                listOf(
                                    fragment.getBindingOf().previewName,
                                    fragment.getBindingOf().previewPlot
                                ) zip listOf(programme.programme_title ?: "", programme.programme_desc ?: "")
                            )
                            isPlaying = true
                            // Stops at the first match, so the countdown is started once.
                            break
                        }
                    }
                    if (!isPlaying) {
                        Log.e(
                            "NFChannelPreviewFrag",
                            "onPostExecute: epg ffff.........4 not found"
                        )
                    }
                }
            }
        }
    }

    override fun doInBackground(vararg voids: Void?): Void? {
        // A live model serves as the wrapper itself: the same object is stored in epgModel and its
        // list is replaced, so baseModel sees the new list too.
        if (LiveTVActivity.isLiveChannelModel(baseModel)) {
            val liveTVModel = baseModel as LiveChannelWithEpgModel
            val epgModel = liveTVModel.also { this.epgModel = it }
            epgModel.epgDes_list = AppDatabase.getDatabase(fragment.requireContext())
                .getEpgDescriptions(epgModel.liveTVModel.epg_channel_id, -1,-1)
        } else {
            val liveTVModel = baseModel as LiveChannelModel
            Log.e("NFChannelPreviewFrag", "setLiveTVInfoBar: liveTVModel$liveTVModel")
            epgModel = LiveChannelWithEpgModel()
            epgModel?.epgDes_list =
                AppDatabase.getDatabase(fragment.requireContext())
                    .getEpgDescriptions(liveTVModel.epg_channel_id, -1, -1)
        }
        return null
    }
}
