package io.ads.neun

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

/** A channel card that can play a silent preview of its channel over the logo. */
class ChannelCardView(context: Context) : ImageCardViewWoFav(context) {
    // Made on the first preview, so cards that never preview hold no player view.
    private var playerView: StyledPlayerView? = null
    private var player: ExoPlayer? = null

    fun startPreview(uri: Uri) {
        // Releases any running player first, so a card holds at most one player.
        stopPlayback()
        val view = playerView ?: StyledPlayerView(context).also {
            it.useController = false
            (binding.backgroundView as FrameLayout).addView(
                it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            playerView = it
        }
        val newPlayer = PlayerFactory().createPlayer(context, view)
        // Muted, so the preview stays silent.
        newPlayer.volume = 0f
        newPlayer.setMediaItem(MediaItem.fromUri(uri))
        newPlayer.prepare()
        newPlayer.playWhenReady = true
        player = newPlayer
        view.visibility = View.VISIBLE
    }

    fun stopPlayback() {
        player?.release()
        player = null
        // Detached after release, so the view keeps no released player.
        playerView?.player = null
        // The view is kept and reused by the next startPreview.
        playerView?.visibility = View.GONE
    }
}
