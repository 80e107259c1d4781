package io.ads.neun

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/**
 * The cards of a menu row: each entry's title, the "+" entry as an add tile, the selected
 * background on focus. The cards are those of WoFavCardPresenter.
 */
class MenuCardPresenter(
    val clickListener: ItemClickListener,
    showFavorite: Boolean,
    anchorView: View? = null,
    sectionType: String? = null,
    compact: Boolean = false
) : Presenter() {
    /**
     * All card work goes to this inner presenter, so menu cards look exactly like
     * WoFavCardPresenter's. Long clicks do nothing.
     */
    private val cardPresenter = WoFavCardPresenter(object : WoFavCardPresenter.ItemLongClickListener {
        override fun onItemLongClick(viewHolder: ViewHolder, item: Any) {}
    }, showFavorite, anchorView, sectionType, compact)

    interface ItemClickListener {
        fun onItemClicked(viewHolder: ViewHolder, item: Any)
    }

    /**
     * Create, bind and unbind all go to the same inner presenter, so its view holders are the only
     * ones ever used here.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = cardPresenter.onCreateViewHolder(parent)

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) = cardPresenter.onBindViewHolder(viewHolder, item)

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = cardPresenter.onUnbindViewHolder(viewHolder)
}
