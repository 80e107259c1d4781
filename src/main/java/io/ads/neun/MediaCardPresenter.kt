/*
 * Presents row items as ImageCardViewWoFav cards. onCreateViewHolder builds a focusable card with
 * a fixed size. onBindViewHolder empties the card and reads the name and image according to the
 * item's type, then shows either the plus tile or a titled image. onUnbindViewHolder empties the
 * card again.
 */
package io.ads.neun

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixsalin.iptv.android.models.SeriesInfoModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import uk.jhony.hd.player.R

/**
 * The cards of movie, series and episode rows: the poster (a still for episodes) with the name,
 * and the "+" add tile. For episode rows the selection listener hears when a card's content is
 * shown.
 */
class MediaCardPresenter(
    val clickListener: ItemClickListener,
    showFavorite: Boolean,
    anchorView: View? = null,
    sectionType: String? = null,
    compact: Boolean = false,
    private val selectedListener: ItemSelectedListener? = null,
    private val isEpisode: Boolean = false
) : Presenter() {

    interface ItemClickListener {
        fun onItemClicked(viewHolder: ViewHolder, item: Any)
    }

    interface ItemSelectedListener {
        fun onContentReady()
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = ImageCardViewWoFav(parent.context)
        cardView.useFocusBackground()
        cardView.setInfoVisibility(View.GONE)
        cardView.hideIcon()
        // Episodes get 16:9 stills, movies and series 2:3 posters.
        if (isEpisode) {
            cardView.setCardSize(DimenUtils.dpToPx(parent.context, 200), DimenUtils.dpToPx(parent.context, 112))
        } else {
            cardView.setCardSize(DimenUtils.dpToPx(parent.context, 120), DimenUtils.dpToPx(parent.context, 180))
        }
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val cardView = viewHolder.view as ImageCardViewWoFav
        // Cards are recycled, so the previous item's image request, image and text are dropped
        // before the new item is shown.
        cardView.clearContent()
        // Items of any other type return here, before any content or onContentReady, and the card
        // stays empty.
        val (name, image) = when (item) {
            is VodModel -> item.name to item.stream_icon
            is SeriesModel -> item.name to item.cover
            is SeriesInfoModel.Episodes -> item.name to item.stream_icon
            else -> return
        }
        // The name is compared exactly, so only "+" becomes the add tile. No image is loaded for
        // it, and the card keeps the image that clearContent cleared.
        if (name == "+") {
            cardView.hideTitle()
            cardView.showPlus()
        } else {
            cardView.hidePlus()
            cardView.setTitle(name ?: "")
            cardView.showTitle()
            cardView.setImage(image, R.drawable.cover_vod)
        }
        // Fires on every bind, once for each card bound, not once per row.
        selectedListener?.onContentReady()
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardViewWoFav).clearContent()
    }
}
