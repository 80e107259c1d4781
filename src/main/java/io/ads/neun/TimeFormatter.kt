package io.ads.neun

/**
 * Texts of the preview countdown: a duration in hours and minutes ("1h 20m", "45m") and the
 * shown label ("~ 45m" becomes "~ 45m left").
 */
object TimeFormatter {

    fun formatDuration(millis: Long): String {
        // Rounds up to whole minutes, and negatives count as 0. 61000 ms gives "2m", 3660000 ms
        // gives "1h 1m", 0 gives "0m".
        val minutes = (millis.coerceAtLeast(0) + 59999) / 60000
        val hours = minutes / 60
        return if (hours > 0) "${hours}h ${minutes % 60}m" else "${minutes}m"
    }

    fun toDisplayText(text: String): String {
        return if (text.isBlank()) "" else "$text left"
    }
}
