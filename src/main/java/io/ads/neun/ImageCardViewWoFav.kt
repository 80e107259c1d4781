package io.ads.neun

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import uk.jhony.hd.player.R

/**
 * A card of the home rows: an image (or a title, or the "+" of an add tile) on a background that
 * shows the card's selection.
 */
open class ImageCardViewWoFav(context: Context) : FrameLayout(context) {

    /**
     * Each card view is looked up once here. The !! makes a layout that lacks one of these ids
     * fail when the card is built, not on first use.
     */
    class Binding(root: View) {
        val backgroundView: View = root.findViewById<View>(R.id.card_background)!!
        val imageView: ImageView = root.findViewById<ImageView>(R.id.card_image)!!
        val iconView: ImageView = root.findViewById<ImageView>(R.id.card_icon)!!
        val titleView: TextView = root.findViewById<TextView>(R.id.card_title)!!
        val plusView: TextView = root.findViewById<TextView>(R.id.card_plus)!!
        val infoView: TextView = root.findViewById<TextView>(R.id.card_info)!!
    }

    val binding: Binding

    init {
        // Inflates into the card itself, with attach set to true, so it must run before Binding
        // looks up its views under this.
        LayoutInflater.from(context).inflate(R.layout.card_image_wofav, this, true)
        binding = Binding(this)
    }

    /** Makes the card focusable, with the selected background while it has focus. */
    fun useFocusBackground() {
        isFocusable = true
        isFocusableInTouchMode = true
        binding.backgroundView.setBackgroundResource(R.drawable.unselected_item_background_new)
        // Replaces any focus listener set earlier. The background starts unselected because a card
        // without focus gets no callback until focus first changes.
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            binding.backgroundView.setBackgroundResource(
                if (hasFocus) R.drawable.selected_item_background_new else R.drawable.unselected_item_background_new
            )
        }
    }

    /**
     * Resizes only the background view. Its layout params come from the inflated layout, so they
     * are never null here, and assigning them back requests the new layout.
     */
    fun setCardSize(width: Int, height: Int) {
        val params = binding.backgroundView.layoutParams
        params.width = width
        params.height = height
        binding.backgroundView.layoutParams = params
    }

    // Empties the card before a new item is bound to it.
    fun clearContent() {
        // Cancels any pending load first, so a late image for the previous item cannot land in
        // this recycled card.
        Glide.with(context.applicationContext).clear(binding.imageView)
        binding.imageView.setImageDrawable(null)
        binding.titleView.text = ""
        binding.infoView.text = ""
    }

    fun setTitle(title: String) {
        binding.titleView.text = title
    }

    fun showTitle() {
        binding.titleView.visibility = View.VISIBLE
    }

    fun hideTitle() {
        binding.titleView.visibility = View.GONE
    }

    fun hideIcon() {
        binding.iconView.visibility = View.GONE
    }

    fun showPlus() {
        binding.plusView.visibility = View.VISIBLE
    }

    fun hidePlus() {
        binding.plusView.visibility = View.GONE
    }

    fun setInfoVisibility(visibility: Int) {
        binding.infoView.visibility = visibility
    }

    /** Loads the image (a URL) into the card, showing the placeholder until then or without one. */
    fun setImage(image: Any?, placeholder: Int) {
        // The placeholder is shown while loading and also when the load fails.
        Glide.with(context).load(image).placeholder(placeholder).error(placeholder).into(binding.imageView)
    }
}
