package io.ads.neun

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * Builds the ExoPlayer of a preview and shows it in the given player view.
 */
class PlayerFactory {
    /**
     * Builds a new player on each call, and the caller owns it. A null view leaves the player
     * unattached.
     */
    fun createPlayer(context: Context, playerView: StyledPlayerView?): ExoPlayer {
        val player = ExoPlayer.Builder(context).build()
        playerView?.player = player
        return player
    }
}
