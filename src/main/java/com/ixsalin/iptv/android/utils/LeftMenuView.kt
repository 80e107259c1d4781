/*
 * Builds a vertical side menu of seven entries for the DashBoardActivity, each with a row, an
 * icon, a text label and a submenu, and tracks which entry is current. Row clicks go out through
 * MenuItemClickListener as MENU_* ids. onMenuClick maps a MenuType into selectedMenuId and
 * focusedView, re-highlights the entry and forwards the type to the activity-scoped
 * BrowserViewModel. The shared menuExpanded flag drives expanding and collapsing: expandMenu and
 * setupMenuExpandedUI set it and fill labels and focusability after a 100 ms delay, while
 * collapseMenu clears it and strips labels and focus. The highlight methods share focusedImageView
 * and popupView, so highlightCurrentSelectedMenu must pick them before highLightSelected shows the
 * submenu, and setMenuListener must run before any row reacts.
 */
package com.ixsalin.iptv.android.utils

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import com.ixsalin.iptv.android.activities.DashBoardActivity
import io.ads.neun.BrowserViewModel
import androidx.core.content.ContextCompat
import io.ads.neun.LeftMenuBinding
import androidx.lifecycle.LifecycleOwner
import io.ads.neun.MenuType
import io.ads.neun.UserSession
import io.ads.neun.UserSessionManager
import io.ads.neun.ViewModelFactory
import uk.jhony.hd.player.R

/**
 * Every constructor runs setupMenuUI, so the view can be inflated from XML or built in code, but
 * only with a DashBoardActivity context.
 */
class LeftMenuView : LinearLayout {

    /**
     * Holds the context passed to setupMenuUI; the rest of the class reads the View's own context
     * for colors and drawables.
     */
    private var menuContext: Context? = null

    /**
     * Inflated in setupMenuUI; public so callers can reach the rows, icons, labels and submenus
     * directly.
     */
    lateinit var binding: LeftMenuBinding
    /**
     * Obtained with the DashBoardActivity as owner, so it lives in that activity's ViewModel store
     * rather than in this view.
     */
    private lateinit var mBrowserViewModel: BrowserViewModel
    /**
     * Icon currently treated as the current entry; highlightCurrentSelectedMenu and
     * updateHighlight move it and its white tint, and highLightSelected marks it selected.
     */
    private var focusedImageView: ImageView? = null
    /**
     * Row marked selected by the last click; each click unselects the old row before selecting its
     * own, so this field leaves at most one row selected.
     */
    private var selectedView: View? = null
    private var pendingText: String? = null
    /**
     * Row that most recently gained focus or was clicked.
     */
    private var lastFocusedView: View? = null
    private var menuVisible = false

    /**
     * Submenu of the current entry, chosen by highlightCurrentSelectedMenu; it stays hidden until
     * highLightSelected shows it, and expandMenu, hideSubmenu and highlightCurrentSelectedMenu
     * hide it again.
     */
    private var popupView: View? = null
    private var focusPending = false

    /**
     * Taken from UserSessionManager.instance() during construction.
     */
    private lateinit var userSession: UserSession
    /**
     * Set when expandMenu asks for focus and cleared at the start of onMenuClick.
     */
    private var pendingFocusRequest = false

    /**
     * Label texts from R.array.leftMenu; setMenusText reads indexes 0 through 6, so the array
     * needs at least seven entries or that call throws ArrayIndexOutOfBoundsException.
     */
    private var menuTexts: Array<String> = arrayOf()
    /**
     * Stored in setMenuListener before any click handler is attached, which is why the click
     * methods can use !! on it.
     */
    private var menuListener: MenuItemClickListener? = null
    /**
     * Row that expandMenu focuses; starts null, so expandMenu focuses nothing until onMenuClick or
     * requestSelectedFocus points it at a row.
     */
    private var focusedView: View? = null

    constructor(context: Context) : super(context) {
        setupMenuUI(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupMenuUI(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupMenuUI(context)
    }


    /**
     * The cast throws ClassCastException for any context that is not itself a DashBoardActivity,
     * including a ContextThemeWrapper around one.
     */
    private fun setupMenuUI(context: Context) {
        this.menuContext = context

        val activity = context as DashBoardActivity

        userSession = UserSessionManager.instance()
        mBrowserViewModel = ViewModelProviders.of(
            activity,
            ViewModelFactory.getInstance(activity)
        ).get(BrowserViewModel::class.java)

        // Loaded up front; nothing shows these texts until setMenusText runs.
        menuTexts = resources.getStringArray(R.array.leftMenu)

        this.orientation = VERTICAL
        this.gravity = Gravity.CENTER_VERTICAL
        // The binding is created with this view as parent; setAllFocusable and
        // setChildrenFocusable walk whatever direct children this leaves.
        binding = LeftMenuBinding.inflate(LayoutInflater.from(context), this)

    }


    fun onSetupComplete() {

    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
    }

    /**
     * Only asks the activity-scoped view model to load the extra menu.
     */
    fun setupExtraMenu(lifecycleOwner: LifecycleOwner) {
        mBrowserViewModel.loadExtraMenu()
    }

    /**
     * Must run before the menu responds: it stores the listener first and only then attaches click
     * and focus handlers to the seven rows, each click handler reporting a MENU_* id and each
     * focus handler re-tinting that row's icon.
     */
    fun setMenuListener(listener: MenuItemClickListener) {
        this.menuListener = listener

        binding.apply {

            /** Home **/
            homeMenu.setOnClickListener {
                onHomeClick(it)
            }
            homeMenu.setOnFocusChangeListener { view, hasFocus ->
                onHomeFocusChange(view, hasFocus)
            }

            /** Logout **/
            logoutMenu.setOnClickListener {
                onLogoutClick(it)
            }
            logoutMenu.setOnFocusChangeListener { view, hasFocus ->
                onLogoutFocusChange(view, hasFocus)
            }

            /** LiveTv **/
            liveTvMenu.setOnClickListener {
                onLiveTvClick(it)
            }
            liveTvMenu.setOnFocusChangeListener { view, hasFocus ->
                onLiveTvFocusChange(view, hasFocus)
            }

            /** Shows **/
            showsMenu.setOnClickListener {
                onShowsClick(it)
            }
            showsMenu.setOnFocusChangeListener { view, hasFocus ->
                onShowsFocusChange(view, hasFocus)
            }

            /** Movies **/
            moviesMenu.setOnClickListener {
                onMoviesClick(it)
            }
            moviesMenu.setOnFocusChangeListener { view, hasFocus ->
                onMoviesFocusChange(view, hasFocus)
            }

            /** Search **/
            searchMenu.setOnClickListener {
                onSearchClick(it)
            }
            searchMenu.setOnFocusChangeListener { view, hasFocus ->
                onSearchFocusChange(view, hasFocus)
            }

            /** Setting **/
            settingsMenu.setOnClickListener {
                onSettingsClick(it)
            }
            settingsMenu.setOnFocusChangeListener { view, hasFocus ->
                onSettingsFocusChange(view, hasFocus)
            }
        }
        onSetupComplete()

    }

    /**
     * Every click handler keeps the same order: unselect the old row, select this row, record it
     * as last focused, then report the id. Example: clicking Home after Movies leaves moviesMenu
     * unselected and homeMenu selected before MENU_HOME reaches the listener.
     */
    private fun onHomeClick(view: View?) {
        selectedView?.isSelected = false
        selectedView = binding.homeMenu
        binding.homeMenu.isSelected = true
        lastFocusedView = binding.homeMenu
        menuListener!!.onMenuItemClick(MENU_HOME)
    }

    /**
     * Focus gain tints the icon white and focus loss restores left_menu_unselected_color, even for
     * the current entry, until updateHighlight or highlightCurrentSelectedMenu tints it white
     * again.
     */
    private fun onHomeFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            lastFocusedView = binding.homeMenu
        }
        binding.homeIcon.imageTintList =
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.white)
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.left_menu_unselected_color)
            )
    }

    /**
     * Same steps as onHomeClick with MENU_LOGOUT; what logging out does is left to the listener.
     */
    private fun onLogoutClick(view: View?) {
        selectedView?.isSelected = false
        selectedView = binding.logoutMenu
        binding.logoutMenu.isSelected = true
        lastFocusedView = binding.logoutMenu
        menuListener!!.onMenuItemClick(MENU_LOGOUT)
    }

    /**
     * Same tint rule as onHomeFocusChange, applied to the logout icon.
     */
    private fun onLogoutFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            lastFocusedView = binding.logoutMenu
        }
        binding.logoutIcon.imageTintList =
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.white)
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.left_menu_unselected_color)
            )
    }

    /**
     * Same steps as onHomeClick, reporting MENU_LIVE_TV.
     */
    private fun onLiveTvClick(view: View?) {
        selectedView?.isSelected = false
        selectedView = binding.liveTvMenu
        binding.liveTvMenu.isSelected = true
        lastFocusedView = binding.liveTvMenu
        menuListener!!.onMenuItemClick(MENU_LIVE_TV)
    }

    private fun onLiveTvFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            lastFocusedView = binding.liveTvMenu
        }
        binding.liveTvIcon.imageTintList =
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.white)
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.left_menu_unselected_color)
            )
    }

    private fun onShowsClick(view: View?) {
        selectedView?.isSelected = false
        selectedView = binding.showsMenu
        binding.showsMenu.isSelected = true
        lastFocusedView = binding.showsMenu
        menuListener!!.onMenuItemClick(MENU_SHOWS)
    }

    private fun onShowsFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            lastFocusedView = binding.showsMenu
        }
        binding.showsIcon.imageTintList =
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.white)
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.left_menu_unselected_color)
            )
    }

    private fun onMoviesClick(view: View?) {
        selectedView?.isSelected = false
        selectedView = binding.moviesMenu
        binding.moviesMenu.isSelected = true
        lastFocusedView = binding.moviesMenu
        menuListener!!.onMenuItemClick(MENU_MOVIES)
    }

    private fun onMoviesFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            lastFocusedView = binding.moviesMenu
        }
        binding.moviesIcon.imageTintList =
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.white)
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.left_menu_unselected_color)
            )
    }

    private fun onSearchClick(view: View?) {
        selectedView?.isSelected = false
        selectedView = binding.searchMenu
        binding.searchMenu.isSelected = true
        lastFocusedView = binding.searchMenu
        menuListener!!.onMenuItemClick(MENU_SEARCH)
    }

    private fun onSearchFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            lastFocusedView = binding.searchMenu
        }
        binding.searchIcon.imageTintList =
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.white)
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.left_menu_unselected_color)
            )
    }

    /**
     * Same steps as onHomeClick, reporting MENU_SETTINGS.
     */
    private fun onSettingsClick(view: View?) {
        selectedView?.isSelected = false
        selectedView = binding.settingsMenu
        binding.settingsMenu.isSelected = true
        lastFocusedView = binding.settingsMenu
        menuListener!!.onMenuItemClick(MENU_SETTINGS)
    }

    private fun onSettingsFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            lastFocusedView = binding.settingsMenu
        }
        binding.settingsIcon.imageTintList =
            if (hasFocus) ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.white)
            ) else ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.left_menu_unselected_color)
            )
    }

    /**
     * Sets focusability on the seven rows through the binding, then on every direct child; unlike
     * setChildrenFocusable it does not clear focus, change backgrounds or touch the highlight.
     */
    fun setAllFocusable(focusable: Boolean) {
        Log.e(TAG, "setAllFocusable: $focusable")
        binding.apply {
            homeMenu.isFocusable = focusable
            liveTvMenu.isFocusable = focusable
            showsMenu.isFocusable = focusable
            moviesMenu.isFocusable = focusable
            searchMenu.isFocusable = focusable
            settingsMenu.isFocusable = focusable
            searchMenu.isFocusable = focusable
            logoutMenu.isFocusable = focusable
        }
        // This second pass also sets focusableInTouchMode, which the row pass above leaves
        // unchanged.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.isFocusable = focusable
            child.isFocusableInTouchMode = focusable
        }
    }

    /**
     * Expands the menu.
     */
    fun expandMenu(visibility: Int, requestFocus: Boolean) {
        // visibility goes to all seven labels through setMenusText; requestFocus only affects
        // focusedView, so without an earlier onMenuClick or requestSelectedFocus nothing gains
        // focus.
        binding.apply {
            // An open submenu is hidden at once rather than after the delay.
            popupView?.visibility = GONE
            menuExpanded = true
            // The text, focus and submenu changes run 100 ms later on the main thread, giving a
            // width animation (animateWidth also uses 100 ms) time to run before labels appear;
            // menuExpanded is set at once, so a collapseMenu within that window cancels them.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!menuExpanded) return@postDelayed
                setMenusText(visibility)
                // Rows are made focusable before the request below, since Android ignores focus
                // requests on views that are not focusable.
                setChildrenFocusable(true)
                if (requestFocus) {
                    pendingFocusRequest = true
                    focusedView?.requestFocus()
                }
                // hideSubmenu also unselects the last clicked row, so the expanded menu shows no
                // selected row until highLightSelected runs.
                hideSubmenu()
            }, 100)
        }
    }

    /**
     * Collapses the menu.
     */
    fun collapseMenu() {
        // Cleared first so any expand callback still inside its 100 ms delay returns without
        // running.
        menuExpanded = false
        clearMenuTexts()
        // With false, setChildrenFocusable also clears focus on each child and re-runs
        // highlightCurrentSelectedMenu, so the current entry's icon stays white while collapsed.
        setChildrenFocusable(false)
    }

    /**
     * Empties the text of all seven labels without changing their visibility; setMenusText later
     * restores both.
     */
    fun clearMenuTexts() {
        binding.apply {
            menuText1.text = ""
            menuText2.text = ""
            menuText4.text = ""
            menuText3.text = ""
            menuText5.text = ""
            menuText0.text = ""
            menuText6.text = ""
        }
    }

    /**
     * Hides the current submenu and unselects the last clicked row; focusedImageView and its tint
     * stay as they are.
     */
    fun hideSubmenu() {
        popupView?.visibility = GONE
        selectedView?.isSelected = false
    }

    /**
     * Like expandMenu but without hiding the submenu first, and after the delay it focuses the row
     * for selectedMenuId through requestSelectedFocus instead of focusedView; the same
     * menuExpanded check drops the callback if collapseMenu runs within 100 ms.
     */
    fun setupMenuExpandedUI(visibility: Int) {
        menuExpanded = true
        Handler(Looper.getMainLooper()).postDelayed({
            if (!menuExpanded) return@postDelayed
            setMenusText(visibility)
            setChildrenFocusable(true)
            // Runs after setChildrenFocusable(true) so the target row can accept focus.
            requestSelectedFocus()
        }, 100)
    }

    /**
     * Visibility is applied to all seven labels before their texts; menuTexts[i] goes to menuText
     * i, in index order.
     */
    private fun setMenusText(visibility: Int) {
        binding.apply {
            menuText1.visibility = visibility
            menuText2.visibility = visibility
            menuText4.visibility = visibility
            menuText3.visibility = visibility
            menuText0.visibility = visibility
            menuText6.visibility = visibility
            menuText5.visibility = visibility

            menuText0.text = menuTexts[0]
            menuText1.text = menuTexts[1]
            menuText2.text = menuTexts[2]
            menuText3.text = menuTexts[3]
            menuText4.text = menuTexts[4]
            menuText5.text = menuTexts[5]
            menuText6.text = menuTexts[6]
        }
    }

    /**
     * When true, switching entries leaves the previous icon selected and white; it starts false.
     */
    private var keepFocusedImage = false

    /**
     * Tints selectedMenuId's icon white and, unless it is already the stored icon, resets the
     * previous icon and points focusedImageView and popupView at this entry. Example: with
     * MENU_SHOWS current and homeIcon stored, showsIcon turns white, homeIcon is unselected and
     * tinted back, then showsIcon and showsSubmenu are stored. The submenu stays hidden until
     * highLightSelected shows it.
     */
    @SuppressLint("NewApi")
    fun highlightCurrentSelectedMenu() {
        Log.e(TAG, "highlightCurrentSelectedMenu: currentSelected :-> $selectedMenuId")
        Log.e(
            TAG,
            "highlightCurrentSelectedMenu: previousFocusedImageView :-> ${focusedImageView?.id?.let {
                resources.getResourceName(
                    it
                )
            }}"
        )
        // Hidden before any switch so the old entry's submenu never stays visible; the early
        // returns below leave it hidden too.
        popupView?.visibility = GONE
        // MENU_OTHER or any other unmatched id reaches no branch, so only the hide above takes
        // effect.
        when (selectedMenuId) {
            MENU_LIVE_TV -> {
                binding.liveTvIcon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.white)
                )
                // The stored icon already has this entry's id: it was just re-tinted white, and
                // returning leaves popupView unchanged.
                if (focusedImageView?.id == R.id.civlivetv) {
                    return
                }
                // On the first call focusedImageView is null, so there is nothing to reset.
                if (focusedImageView != null && !keepFocusedImage) {
                    focusedImageView?.isSelected = false
                    focusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                    )
                }
                focusedImageView = binding.liveTvIcon
                popupView = binding.liveTvSubmenu
            }

            // Each remaining branch repeats the Live TV steps with its own icon, icon id and
            // submenu.
            MENU_HOME -> {
                binding.homeIcon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.white)
                )
                if (focusedImageView?.id == R.id.civhome) {
                    return
                }
                if (focusedImageView != null && !keepFocusedImage) {
                    focusedImageView?.isSelected = false
                    focusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                    )
                }
                focusedImageView = binding.homeIcon
                popupView = binding.homeSubmenu
            }

            MENU_SHOWS -> {
                binding.showsIcon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.white)
                )
                if (focusedImageView?.id == R.id.civShows) {
                    return
                }
                if (focusedImageView != null && !keepFocusedImage) {
                    focusedImageView?.isSelected = false
                    focusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                    )
                }
                focusedImageView = binding.showsIcon
                popupView = binding.showsSubmenu
            }

            MENU_MOVIES -> {
                binding.moviesIcon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.white)
                )
                if (focusedImageView?.id == R.id.civMovies) {
                    return
                }
                if (focusedImageView != null && !keepFocusedImage) {
                    focusedImageView?.isSelected = false
                    focusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                    )
                }
                focusedImageView = binding.moviesIcon
                popupView = binding.moviesSubmenu
            }

            MENU_SEARCH -> {
                binding.searchIcon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.white)
                )
                if (focusedImageView?.id == R.id.civSearch) {
                    return
                }
                if (focusedImageView != null && !keepFocusedImage) {
                    focusedImageView?.isSelected = false
                    focusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                    )
                }
                focusedImageView = binding.searchIcon
                popupView = binding.searchSubmenu
            }

            MENU_SETTINGS -> {
                binding.settingsIcon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.white)
                )
                if (focusedImageView?.id == R.id.civSetting) {
                    return
                }
                if (focusedImageView != null && !keepFocusedImage) {
                    focusedImageView?.isSelected = false
                    focusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                    )
                }
                focusedImageView = binding.settingsIcon
                popupView = binding.settingsSubmenu
            }

            MENU_LOGOUT -> {
                binding.logoutIcon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.white)
                )
                if (focusedImageView?.id == R.id.civLogout) {
                    return
                }
                if (focusedImageView != null && !keepFocusedImage) {
                    focusedImageView?.isSelected = false
                    focusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                    )
                }
                focusedImageView = binding.logoutIcon
                popupView = binding.logoutSubmenu
            }
        }
    }

    /**
     * Moves the white tint from the stored icon to selectedMenuId's icon without changing selected
     * states or popupView. If both are the same icon it is tinted unselected and then white,
     * ending white; unmatched ids such as MENU_OTHER change nothing.
     */
    @SuppressLint("NewApi")
    fun updateHighlight() {
        binding.apply {
            when (selectedMenuId) {
                MENU_HOME -> {
                    focusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                    )
                    focusedImageView = binding.homeIcon
                    focusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.white)
                    )
                }

                MENU_LIVE_TV -> {
                    focusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                    )
                    focusedImageView = binding.liveTvIcon
                    focusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.white)
                    )
                }

                MENU_SHOWS -> {
                    focusedImageView?.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                        )
                    focusedImageView = binding.showsIcon
                    focusedImageView?.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.white)
                        )
                }

                MENU_MOVIES -> {
                    focusedImageView?.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                        )
                    focusedImageView = binding.moviesIcon
                    focusedImageView?.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.white)
                        )
                }

                MENU_SEARCH -> {
                    focusedImageView?.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                        )
                    focusedImageView = binding.searchIcon
                    focusedImageView?.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.white)
                        )
                }

                MENU_SETTINGS -> {
                    focusedImageView?.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                        )
                    focusedImageView = binding.settingsIcon
                    focusedImageView?.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.white)
                        )
                }

                MENU_LOGOUT -> {
                    focusedImageView?.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.left_menu_unselected_color)
                        )
                    focusedImageView = binding.logoutIcon
                    focusedImageView?.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.white)
                        )
                }
            }
        }
    }

    /**
     * Starts at MENU_HOME, so highlight and focus methods target Home until onMenuClick picks
     * another entry.
     */
    private var selectedMenuId = MENU_HOME
    private var defaultMenuId = MENU_HOME
    /**
     * Receives one of the MENU_* ids from the row click handlers.
     */
    interface MenuItemClickListener {
        fun onMenuItemClick(menuId: Int)
    }

    /**
     * Last MenuType passed to onMenuClick with selected true; starts at HOME.
     */
    private var selectedMenu: MenuType = MenuType.HOME
    private var menuKey: String? = ""

    /**
     * Handles a selection that arrives as a MenuType instead of a row click: it maps the type to
     * selectedMenuId and focusedView, re-highlights, stores the type and passes it to
     * BrowserViewModel.selectMenu. With selected false, only pendingFocusRequest is cleared.
     */
    fun onMenuClick(view: View?, selected: Boolean, selectedMenu: MenuType) {
        if (pendingFocusRequest) {
            pendingFocusRequest = false
        }

        if (selected) {
            binding.apply {
                // A MenuType with no branch keeps the previous selectedMenuId and focusedView, yet
                // it is still stored and sent to the view model below.
                when (selectedMenu) {
                    MenuType.SEARCH -> {
                        selectedMenuId = MENU_SEARCH
                        focusedView = searchMenu
                    }

                    MenuType.LOGOUT -> {
                        selectedMenuId = MENU_LOGOUT
                        focusedView = logoutMenu
                    }

                    MenuType.HOME -> {
                        selectedMenuId = MENU_HOME
                        focusedView = homeMenu
                    }

                    MenuType.LIVE_TV -> {
                        selectedMenuId = MENU_LIVE_TV
                        focusedView = liveTvMenu
                    }

                    MenuType.SHOWS -> {
                        selectedMenuId = MENU_SHOWS
                        focusedView = showsMenu
                    }

                    MenuType.SETTINGS -> {
                        selectedMenuId = MENU_SETTINGS
                        focusedView = settingsMenu
                    }

                    MenuType.MOVIES -> {
                        selectedMenuId = MENU_MOVIES
                        focusedView = moviesMenu
                    }
                    else -> {}
                }
                // Runs after selectedMenuId is updated, because it reads that id to choose the
                // icon and submenu.
                highlightCurrentSelectedMenu()
                this@LeftMenuView.selectedMenu = selectedMenu
                mBrowserViewModel.selectMenu(selectedMenu)
                Log.e(TAG, "onMenuClick: ....2")
                // Because menuExpanded starts true, this expands only after a collapse; focus is
                // not requested.
                if (!menuExpanded) {
                    Log.e(TAG, "onMenuClick: ....3")
                    expandMenu(VISIBLE, false)
                }
            }
        }
    }

    /**
     * Walks direct children only. With false, each child loses focus and
     * highlightCurrentSelectedMenu runs once per child; after the first run the stored icon
     * already matches and later runs take the early return. With true, each child gets the
     * drawable_menu_hover background and updateHighlight runs once per child, leaving the current
     * icon white.
     */
    fun setChildrenFocusable(focusable: Boolean) {
        for (i in 0 until childCount) {
            var child = getChildAt(i)
            child.isFocusable = focusable
            child.isFocusableInTouchMode = focusable
            if (!focusable) {
                child.clearFocus()
                highlightCurrentSelectedMenu()
            } else {
                child.setBackgroundColor(Color.TRANSPARENT)
                child.background = ContextCompat.getDrawable(
                    child.context,
                    R.drawable.drawable_menu_hover
                )
                updateHighlight()
            }
        }
    }

    /**
     * Focuses the row for selectedMenuId after clearing focus from the previous focusedView, and
     * stores that row as the new focusedView. requestFocus fails on a row that is not focusable,
     * so rows should be made focusable first. MENU_LOGOUT and the others map to rows, but
     * MENU_OTHER leaves menuView null and focuses nothing.
     */
    fun requestSelectedFocus() {

        var menuView: View? = null

        when (selectedMenuId) {
            MENU_HOME -> {
                menuView = binding.homeMenu
                focusedView?.clearFocus()
                focusedView = binding.homeMenu
            }

            MENU_LOGOUT -> {
                menuView = binding.logoutMenu
                focusedView?.clearFocus()
                focusedView = binding.logoutMenu
            }

            MENU_LIVE_TV -> {
                menuView = binding.liveTvMenu
                focusedView?.clearFocus()
                focusedView = binding.liveTvMenu
            }

            MENU_SHOWS -> {
                menuView = binding.showsMenu
                focusedView?.clearFocus()
                focusedView = binding.showsMenu
            }

            MENU_MOVIES -> {
                menuView = binding.moviesMenu
                focusedView?.clearFocus()
                focusedView = binding.moviesMenu
            }

            MENU_SEARCH -> {
                menuView = binding.searchMenu
                focusedView?.clearFocus()
                focusedView = binding.searchMenu
            }

            MENU_SETTINGS -> {
                menuView = binding.settingsMenu
                focusedView?.clearFocus()
                focusedView = binding.settingsMenu
            }
        }
        menuView?.requestFocus()
    }

    /**
     * Completes highlightCurrentSelectedMenu: it shows popupView and marks focusedImageView and
     * the last clicked row selected. It uses whatever those fields hold, so
     * highlightCurrentSelectedMenu should have set them for the current entry first; null fields
     * are skipped.
     */
    fun highLightSelected() {
        focusedImageView?.isSelected = true
        focusedImageView?.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.white)
        )
        Log.e(
            TAG,
            "highLightSelected: previousFocusedView :-> ${focusedView?.id?.let {
                resources.getResourceName(
                    it
                )
            }}"
        )
        popupView?.visibility = VISIBLE
        selectedView?.isSelected = true
    }

    companion object {
        const val TAG: String = "LeftMenuView"

        // Menu IDs
        const val MENU_HOME: Int = 11
        const val MENU_LIVE_TV: Int = 12
        const val MENU_SHOWS: Int = 13
        const val MENU_MOVIES: Int = 14
        /**
         * No when in this class has a MENU_OTHER branch, so as selectedMenuId it leaves highlight
         * and focus unchanged.
         */
        const val MENU_OTHER: Int = 15
        const val MENU_SEARCH: Int = 16
        const val MENU_SETTINGS: Int = 17
        const val MENU_LOGOUT: Int = 18

        /**
         * Lives in the companion, so every LeftMenuView instance shares this one flag; delayed
         * expand callbacks check it only when they run.
         */
        var menuExpanded: Boolean = true

        /**
         * The animator must produce Int values, for example ValueAnimator.ofInt(80, 300), because
         * every frame casts animatedValue to Int. Duration and interpolator set here replace the
         * caller's, and each call adds one more update listener to the animator.
         */
        fun animateWidth(view: View, valueAnimator: ValueAnimator) {
            valueAnimator.addUpdateListener { animation: ValueAnimator ->
                applyAnimatedWidth(
                    view,
                    animation
                )
            }
            valueAnimator.interpolator = AccelerateInterpolator()
            valueAnimator.setDuration(100)
            valueAnimator.start()
        }

        /**
         * The view must already have layoutParams; the new width takes effect on the layout pass
         * that requestLayout schedules.
         */
        private fun applyAnimatedWidth(view: View, animation: ValueAnimator) {
            val params = view.layoutParams

            params.width = animation.animatedValue as Int

            view.requestLayout()
        }
    }

}
