package io.ads.neun

import android.content.Context
import kotlin.math.roundToInt

object DimenUtils {
    // Converts density-independent pixels to whole screen pixels for the given context.
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        // Example: 160 dp at density 1.5 is 240 px; a half rounds up.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }
}
