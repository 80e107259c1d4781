/*
 * Leanback presenter for channel cards. onCreateViewHolder builds each ChannelCardView once at a
 * fixed width. onBindViewHolder fills it from a LiveChannelModel or from the channel inside a
 * LiveChannelWithEpgModel. onUnbindViewHolder stops and clears the card before its holder is
 * reused. Items of any other type leave the card cleared.
 */
package io.ads.neun

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel
import uk.jhony.hd.player.R

/** The cards of channel rows: the channel's logo and name (16:9), and the "+" add tile. */
class ChannelCardPresenter(
    val clickListener: ItemClickListener,
    showFavorite: Boolean,
    anchorView: View? = null,
    sectionType: String? = null,
    compact: Boolean = false
) : Presenter() {

    interface ItemClickListener {
        fun onItemClicked(viewHolder: ViewHolder, item: Any)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = ChannelCardView(parent.context)
        cardView.useFocusBackground()
        cardView.setInfoVisibility(View.GONE)
        cardView.hideIcon()
        val resources = parent.context.resources
        val width = DimenUtils.dpToPx(parent.context, CARD_WIDTH_DP)
        // Height follows width through the banner integers, multiplied before the integer division
        // so little is lost; at density 2, 160 dp is 320 px, and a 9 over 16 pair gives 320 * 9 /
        // 16 = 180 px.
        cardView.setCardSize(
            width,
            width * resources.getInteger(R.integer.channel_banner_height) / resources.getInteger(R.integer.channel_banner_width)
        )
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val cardView = viewHolder.view as ChannelCardView
        // Cleared first because holders are recycled: an item of another type returns below and
        // must not keep showing the previous channel.
        cardView.clearContent()
        val channel = when (item) {
            is LiveChannelWithEpgModel -> item.liveTVModel
            is LiveChannelModel -> item
            else -> return
        }
        // A channel named "+" is drawn as the plus tile, without a title.
        if (channel.name == "+") {
            cardView.hideTitle()
            cardView.showPlus()
        } else {
            cardView.hidePlus()
            cardView.setTitle(channel.name ?: "")
            cardView.showTitle()
            cardView.setImage(channel.stream_icon, R.drawable.ic_smart_tv_svg)
        }
    }

    // A recycled card stops any preview it was playing.
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val cardView = viewHolder.view as ChannelCardView
        cardView.stopPlayback()
        cardView.clearContent()
    }

    companion object {
        private const val CARD_WIDTH_DP = 160
    }
}
