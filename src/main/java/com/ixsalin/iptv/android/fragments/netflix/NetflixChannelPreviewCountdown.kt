package com.ixsalin.iptv.android.fragments.netflix

import io.ads.neun.TimeFormatter

class NetflixChannelPreviewCountdown(
    private val remainingTime: Long,
    private val fragment: NetflixChannelPreviewFragment
) : (Long) -> Unit {
    fun updateCountdown(tick: Long) {
        val remainingMillis = if (tick != 0L) {
            // With a tick value of 3 and remainingTime 600000, this shows 600000 - 240000 = 360000
            // ms: tick n comes n + 1 minutes after the start, as in startCountdown.
            remainingTime - 60000 * (tick + 1)
        } else {
            remainingTime - 60000
        }
        // The leading "~ " marks the shown time as approximate, since it moves in whole-minute
        // steps.
        val formattedTime = "~ ${TimeFormatter.formatDuration(remainingMillis)}"
        fragment.animator.animateTexts(
            listOf(fragment.getBindingOf().previewInfo) zip listOf(TimeFormatter.toDisplayText(formattedTime))
        )
    }

    override fun invoke(tick: Long) {
        updateCountdown(tick);
    }
}
