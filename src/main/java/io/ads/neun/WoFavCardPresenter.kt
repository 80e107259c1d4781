/*
 * Builds focusable image cards for a Leanback row and binds `MenuModel` items to them as titled
 * cards. `onCreateViewHolder` stores the context, creates the card, ties focus to selection and
 * selection to a background swap in `updateBackground`, then sizes the card. `onBindViewHolder`
 * attaches a long-click callback, recomputes size from `sectionType`, and hands off to
 * `bindCardInfo`. `cardWidth` and `cardHeight` are shared by every card and rewritten on each
 * bind. `mContext` is only set in `onCreateViewHolder`, so that must run before any bind or
 * background update.
 */
package io.ads.neun

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import com.ixsalin.iptv.android.utils.UtilMethods
import java.util.Locale
import uk.jhony.hd.player.R

/**
 * A `sectionType` of exactly "SHOWS" switches cards to the short height and to a width that splits
 * the anchor view into six cells.
 */
class WoFavCardPresenter(
    onLongClickListener: ItemLongClickListener,
    private val showFavorite: Boolean,
    private val anchorView: View? = null,
    private val sectionType: String? = null,
    private val compact: Boolean = false
) : Presenter() {
    /**
     * Bind and `updateBackground` read this, so calling either before any view holder exists
     * throws `UninitializedPropertyAccessException`.
     */
    private lateinit var mContext: Context
    private lateinit var mDefaultBackgroundColor: Drawable
    private lateinit var mSelectedBackgroundColor: Drawable
    /**
     * Shared by all cards; each bind overwrites both before `bindCardInfo` reads them.
     */
    private var cardWidth = 0
    private var cardHeight = 0
    /**
     * Mutable so the listener can be replaced; each bound lambda reads the current value at click
     * time.
     */
    var longClickListener: ItemLongClickListener = onLongClickListener

    interface ItemLongClickListener {
        fun onItemLongClick(viewHolder: ViewHolder, item: Any)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        mContext = parent.context
        val color = ContextCompat.getColor(mContext, R.color.transparent)
        mDefaultBackgroundColor = ColorDrawable(color)
        mSelectedBackgroundColor =
            ContextCompat.getDrawable(parent.context, R.drawable.selected_item_background_new)
                ?: mDefaultBackgroundColor
        val cardView: ImageCardViewWoFav =
            object : ImageCardViewWoFav(parent.context) {
                // The background is swapped before the superclass records the new state, so it
                // always matches selection.
                override fun setSelected(selected: Boolean) {
                    updateBackground(this, selected)
                    super.setSelected(selected)
                }
            }
        //Set Focus
        cardView.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                cardView.isSelected = hasFocus
            }
        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true
        val spacing =
            DimenUtils.dpToPx(parent.context, 8)
        val lp = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The left margin is 15 raw pixels, while the right margin is 8dp converted to pixels.
        lp.setMargins(15, 0, spacing, 0)
        val resources = mContext.resources
        resources.getDimension(R.dimen.selected_card_view_inner_border_size)
        resources.getDimension(R.dimen.selected_card_view_outer_border_size)

        cardView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            layoutParams = lp
            setInfoVisibility(View.GONE)
            background = mDefaultBackgroundColor
        }
        // For a non-SHOWS section this gives 90dp high by 156dp wide, converted to pixels.
        cardHeight = DimenUtils.dpToPx(parent.context, getCardHeightByType())
        cardWidth = DimenUtils.dpToPx(parent.context, CARD_WIDTH_DP_LARGE)
        //update border
        updateBackground(cardView, false)
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val cardView = viewHolder.view as ImageCardViewWoFav
        // Re-set on every bind so the callback captures the item now shown; returning true
        // consumes the long press.
        cardView.setOnLongClickListener {
            longClickListener.onItemLongClick(viewHolder, item)
            true
        }
        if (item is MenuModel) {
            cardHeight = DimenUtils.dpToPx(mContext, getCardHeightByType())
            cardWidth = DimenUtils.dpToPx(mContext, CARD_WIDTH_DP_LARGE)
           // In SHOWS sections, the pixel width from `getCellWidth` replaces the 156dp width.
           if (isShowsType()) {
                cardWidth = getCellWidth()
             }
             // An empty `time` puts `bindCardInfo` in title mode with no image; a null `menuName`
             // becomes an empty title.
             bindCardInfo(cardView, item.menuName ?: "", "", item)
        }

    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    private fun getCardHeightByType(): Int {
        return if (isShowsType()) {
            SHORT_CARD_HEIGHT
        } else {
            CARD_HEIGHT_DP
        }
    }

    private fun isShowsType(): Boolean {
        // The match is case-sensitive, so "shows" does not count.
        return !sectionType.isNullOrEmpty() && sectionType == "SHOWS"
    }


    private fun getViewWidth(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return if (anchorView != null) {
            // For example, a measured width of 1750px gives 1500, which `getCellWidth` divides
            // into six cells of 250px.
            anchorView.measuredWidth - 250
        } else {
            // The fallback of 600 gives 100px cells.
            600
            //specify fallback width in pixels
        }
    }

    private fun getCellWidth(): Int {
        // Uses integer division, so any remainder pixels are dropped.
        return getViewWidth(mContext) / 6 //displayed 6 items in row
    }

    private fun bindCardInfo(cardView: ImageCardViewWoFav,
                     title: String,
                     time: Any?,
                     contentType: Any?,
                     imageUrl: String = "") {
        cardView.apply {
            setCardSize(cardWidth, cardHeight)
            clearContent()
            // An empty `time` shows the upper-cased title; any other value hides the title here
            // and is used as the image source below.
            if (time == "") {
                setTitle(title.uppercase(Locale.ROOT))
            } else {
                hideTitle()
            }
            hideIcon()
            // A "+" title replaces the text with the plus marker; otherwise `showTitle` runs even
            // when `time` was non-empty.
            if (title == "+") {
                hideTitle()
                showPlus()
            } else {
                hidePlus()
                showTitle()
            }
            if (time != "") {
                // Each listed type gets its own placeholder drawable; any other type gets no image
                // call.
                when (contentType) {
                    is LiveChannelWithEpgModel -> {
                        setImage(time, R.drawable.ic_smart_tv_svg)
                    }

                    is VodModel -> {
                        setImage(time, R.drawable.cover_vod)
                    }

                    is SeriesModel -> {
                        setImage(time, R.drawable.cover_vod)
                    }
                }
            }
            setInfoVisibility(View.GONE)
        }

    }
    companion object {
        private const val TAG = "CardPresenterWO"
        private const val CARD_WIDTH_DP = 90
        private const val LARGE_CARD_HEIGHT = 156
        private const val CARD_HEIGHT_DP = 90
        private const val SMALL_CARD_WIDTH = 90
        private const val SHORT_CARD_HEIGHT = 76
        private const val CARD_WIDTH_DP_LARGE = 156
    }

    private fun updateBackground(card: ImageCardViewWoFav, selected: Boolean) {
        // Both drawables are fetched again on every selection change. A missing unselected
        // drawable falls back to transparent, and a missing selected one falls back to the
        // unselected one.
        mDefaultBackgroundColor = ContextCompat.getDrawable(mContext, R.drawable.unselected_item_background_new) ?: ColorDrawable(
            ContextCompat.getColor(mContext, R.color.transparent)
        )
        mSelectedBackgroundColor = ContextCompat.getDrawable(mContext, R.drawable.selected_item_background_new)
            ?: mDefaultBackgroundColor

        if (selected) {
            card.binding.backgroundView.background = mSelectedBackgroundColor
        } else {
            card.binding.backgroundView.background = mDefaultBackgroundColor
        }
    }

    private fun getCardHeight(): Int {
        // Width is the screen minus spacing, split into 9 columns, scaled by 231/154; for example,
        // a width of 154 gives a height of 231.
        val width = (UtilMethods.getScreenWidth(mContext) - UtilMethods.getSpacing(2)) / 9
        return width * 231 / 154
    }

    private fun getCardWidth(): Int {
        return (UtilMethods.getScreenWidth(mContext) - UtilMethods.getSpacing(2)) / 9
    }

}
