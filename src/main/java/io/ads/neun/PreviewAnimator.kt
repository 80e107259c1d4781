package io.ads.neun

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide

/**
 * Fades, text changes, image loads (Glide) and transitions of the dashboard. Registered as the
 * fragments' lifecycle callbacks: when a fragment's view goes, the fades running on its views
 * are cancelled.
 */
class PreviewAnimator : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Views with a fade in flight. An entry leaves when its fade ends or when the fragment view
     * holding it goes. A set, so fading the same view again keeps one entry.
     */
    private val animating = HashSet<View>()

    fun fadeIn(views: Array<out View?>, duration: Long) {
        for (view in views) {
            view ?: continue
            // Made visible first, or a GONE or INVISIBLE view would fade in unseen. Alpha is not
            // reset, so the fade starts from the view's current alpha.
            view.visibility = View.VISIBLE
            animate(view, 1f, duration)
        }
    }

    fun fadeOut(views: Array<out View?>, duration: Long) {
        for (view in views) {
            view ?: continue
            // Visibility is left as it is, so the view ends transparent but is still laid out.
            animate(view, 0f, duration)
        }
    }

    /** Sets each text and fades its view in. */
    fun animateTexts(texts: List<Pair<TextView, String>>) {
        for ((view, text) in texts) {
            view.text = text
            // Alpha drops to 0 first, so every text fades in from nothing, even one already shown.
            view.alpha = 0f
            animate(view, 1f, 300)
        }
    }

    /** Loads url into view; an empty url shows the placeholder, as does a failed load. */
    fun loadImage(view: ImageView, url: String?, placeholderRes: Int) {
        val glide = Glide.with(view)
        if (url.isNullOrEmpty()) {
            glide.load(placeholderRes).into(view)
        } else {
            glide.load(url).placeholder(placeholderRes).error(placeholderRes).into(view)
        }
    }

    fun loadImageResource(view: ImageView, res: Int, placeholderRes: Int) {
        Glide.with(view).load(res).placeholder(placeholderRes).into(view)
    }

    /** Runs action, fading the changes it makes inside view over duration ms. */
    fun runTransition(view: View?, action: () -> Unit, duration: Long) {
        if (view is ViewGroup) {
            // Must come before action, so the transition records the scene before the changes. A
            // view that is not a group runs action unfaded.
            TransitionManager.beginDelayedTransition(view, Fade().setDuration(duration))
        }
        action()
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        val root = f.view ?: return
        // filter makes a new list first, so removing from animating inside forEach does not touch
        // the set being walked.
        animating.filter { isInside(it, root) }.forEach {
            // A cancelled fade skips its end action, so the entry is removed here.
            it.animate().cancel()
            animating.remove(it)
        }
    }

    private fun animate(view: View, alpha: Float, duration: Long) {
        animating.add(view)
        view.animate().alpha(alpha).setDuration(duration)
            .withEndAction { animating.remove(view) }
            .start()
    }

    private fun isInside(view: View, root: View): Boolean {
        var current: Any? = view
        // Climbs parents until root or the first parent that is not a View, such as the window's
        // root.
        while (current is View) {
            if (current === root) return true
            current = current.parent
        }
        return false
    }
}

/** Gives each screen its animator. */
object AnimatorProvider {
    @JvmStatic
    fun create(): PreviewAnimator = PreviewAnimator()
}
