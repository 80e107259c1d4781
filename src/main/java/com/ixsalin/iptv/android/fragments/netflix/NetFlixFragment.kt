/*
 * Hosts a TV-style browsing screen: a paged content area beside a left menu that expands and
 * collapses, driven by D-pad and gamepad keys passed in through handleKeyDown and onBackKey.
 * onCreate copies the connection info from the arguments into the static DashBoardActivity field.
 * onViewCreated then binds the views and builds the activity-scoped BrowserViewModel and the pager
 * adapter. It also selects the home entry and subscribes to the view model's loading state,
 * current page and focus position, so page changes reach switchPage through LiveData. The flags
 * isFocusOnMenu, isMenuShowing, isMenuOpen and pendingFocus are shared by the key handlers and
 * decide whether a key collapses the menu, reopens it or finishes the activity.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.animation.ValueAnimator
import android.app.Dialog
import android.app.Instrumentation
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.activities.CustomLoginActivity
import com.ixsalin.iptv.android.activities.DashBoardActivity
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.RemoteConfigModel
import com.ixsalin.iptv.android.utils.LeftMenuView
import com.ixsalin.iptv.android.utils.UtilMethods
import com.ixsalin.iptv.android.views.TVViewPager

import io.ads.neun.AppLogger
import io.ads.neun.AppState
import io.ads.neun.BrowserPagerAdapter
import io.ads.neun.BrowserViewModel
import io.ads.neun.ConfirmDialog
import io.ads.neun.DialogUtils
import io.ads.neun.LoginNavigator
import io.ads.neun.Navigator
import io.ads.neun.NavigatorProvider
import io.ads.neun.MenuType
import io.ads.neun.ViewModelFactory

import uk.jhony.hd.player.R

import kotlin.concurrent.thread
import kotlin.math.abs

class NetFlixFragment : Fragment(), LeftMenuView.MenuItemClickListener,
    ViewPager.OnPageChangeListener {
    /**
     * Assigned in onCreate by casting the host, so the host must be a DashBoardActivity; many
     * methods below dereference it with !! and fail if the fragment is detached.
     */
    private var activity: DashBoardActivity? = null
    private lateinit var contentPager: TVViewPager
    private lateinit var progressBar: ProgressBar
    private lateinit var mainFrame: ConstraintLayout
    private lateinit var mainConstraints: ConstraintSet
    private lateinit var eventsConstraints: ConstraintSet
    private lateinit var browserViewModel: BrowserViewModel
    private lateinit var navigator: Navigator
    private var currentFragment: Fragment? = null
    private var pagerAdapter: BrowserPagerAdapter? = null
    /**
     * Set before leaving for search or settings; onResume consumes it and clicks the home entry.
     */
    private var needsRefresh = false

    private lateinit var infoLayout: View
    private lateinit var switchAccountView: View
    private lateinit var logoutView: View
    private lateinit var accountNameView: TextView
    private lateinit var leftMenu: LeftMenuView
    private lateinit var dimView: View
    /**
     * Reset to true by every switchPage; handleRightDpad reads it to decide whether to move focus
     * from the menu into the pager.
     */
    private var isFocusOnMenu = true
    /**
     * Set by showMenu and expandMenu and cleared by hideMenu; onBackKey uses it to choose between
     * opening the menu and the home/finish logic.
     */
    private var isMenuShowing: Boolean = false
    var currentPage: MenuType = MenuType.HOME
    /**
     * Read only by onBackKey: when true it just focuses the home entry instead of expanding the
     * menu again.
     */
    private var isMenuOpen: Boolean = false
    /**
     * Target pixel widths for the menu width animations, converted from 200 dp and 90 dp.
     */
    private var expandedWidth = UtilMethods.dpToPx(200)
    private val collapsedWidth = UtilMethods.dpToPx(90)
    private var extraParam: String? = null
    private var remoteConfig: RemoteConfigModel? = MyApplication.getRemoteConfig()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity() as DashBoardActivity?

        Handler(Looper.getMainLooper()).postDelayed({
            activity?.refresher?.refresh()
        }, 500)
        arguments?.let {
            // Uses the typed getParcelable overload on API 33 and up and the older one below; the
            // !! makes a missing "param1" throw, so the fragment should be created through
            // newInstance.
            DashBoardActivity.connectionInfoModel =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("param1", ConnectionInfoModel::class.java)!! else it.getParcelable<ConnectionInfoModel>("param1")!!
            extraParam = it.getString("param2")
        }
    }

    /**
     * -1 means no pending focus. Only the value 1 lets handleDpadLeft reopen the menu. The
     * focus-position observer overwrites it with the card position, so card 1 allows reopening and
     * card 0 does not.
     */
    private var pendingFocus = -1
    override fun onResume() {
        super.onResume()
        // Returning from search or settings reselects home once, because the flag is cleared
        // before the click.
        if (needsRefresh) {
            needsRefresh = false
            leftMenu.binding.homeMenu?.performClick()
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        bindViews(rootView)
        AppLogger.getInstance().log("FRAGMENT ", "NETFLIX")
        resetMenuFocus()

        setupConstraintSets()

        // The view model is fetched from the activity's provider, so it is shared with anything
        // else scoped to the same activity; the !! throws if the fragment has no activity.
        var factory = activity?.let { ViewModelFactory.getInstance(it) }
        browserViewModel = activity?.let {
            ViewModelProviders.of(it, factory).get(BrowserViewModel::class.java)
        }!!
        navigator = NavigatorProvider.getNavigator()
        pagerAdapter = BrowserPagerAdapter(
            childFragmentManager,
            activity!!.connectionInfoModel
        )
        contentPager.adapter = pagerAdapter
        // Page 1 is the starting page; switchPage also returns to it for every menu entry that
        // stays on this screen.
        contentPager.setCurrentItem(1)
        currentFragment = pagerAdapter?.getCurrentFragment()
        // The translation cancels the normal horizontal slide, so pages stack in place and only
        // cross-fade. For example, position 0.5 gives alpha 0.5, and any position at or beyond ±1
        // is fully transparent.
        contentPager.setPageTransformer(true) { page, position ->
            page.translationX = -position * page.width
            when {
                position <= -1.0f || position >= 1.0f -> page.alpha = 0.0f
                position == 0.0f -> page.alpha = 1.0f
                else -> page.alpha = 1.0f - abs(position)
            }
        }
        // Shifts the pager 75 dp right so it starts beside the menu instead of under its left
        // edge.
        val pagerParams = contentPager.layoutParams as ViewGroup.MarginLayoutParams
        pagerParams.setMargins(
            UtilMethods.dpToPx(75), 0, 0, 0
        )
        contentPager.layoutParams = pagerParams
        // bindViews has already registered this fragment as the menu listener, so this click
        // reaches onMenuItemClick; the next two lines repeat the focus and listener setup from
        // bindViews.
        leftMenu.binding.homeMenu?.performClick();
        leftMenu.setAllFocusable(false)
        leftMenu.setMenuListener(this)
        leftMenu.setupExtraMenu(viewLifecycleOwner)
        observeViewModel()
    }
    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Keeps the cached currentFragment in step with the page the pager now shows.
        refreshCurrentFragment()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    fun bindViews(view: View) {
        progressBar = view.findViewById(R.id.progress_bar)
        mainFrame = view.findViewById(R.id.main_frame)

        // initial values of menu
        leftMenu = view.findViewById(R.id.rlLeftMenu);
        infoLayout = view.findViewById(R.id.llInfo);
        switchAccountView = view.findViewById(R.id.iv_switch_account);
        logoutView = view.findViewById(R.id.iv_logout);
        accountNameView = view.findViewById(R.id.tv_account_name);
        leftMenu.setFocusable(false)
        leftMenu.setAllFocusable(false)
        leftMenu.setMenuListener(this)

        contentPager = view.findViewById(R.id.content_description_pager)
        dimView = view.findViewById(R.id.viewDim)
        // The login type is compared case-insensitively to choose between the switch-account and
        // logout icons. The remote config block below can override this choice, and a
        // multi-profile setting forces switch-account last.
        if (MyApplication.getInstance().getPrefManager().getLoginType()?.equals("Purple IPTV",true) == true) {
            switchAccountView.visibility = View.VISIBLE
            logoutView.visibility = View.GONE
        } else {
            switchAccountView.visibility = View.GONE
            logoutView.visibility = View.VISIBLE
        }
        val connectionInfoModel = DashBoardActivity.connectionInfoModel
        if (connectionInfoModel != null) {
            accountNameView.text = connectionInfoModel.friendly_name
        } else {
            accountNameView.text = activity!!.getString(R.string.unknown)
        }
        remoteConfig?.let {
            if (UtilMethods.shouldShowLogout(it)) {
                switchAccountView.visibility = View.GONE
                logoutView.visibility = View.VISIBLE
            } else {
                switchAccountView.visibility = View.VISIBLE
                logoutView.visibility = View.GONE
            }

            if (CustomLoginActivity.isEnabled(it.multi_profile)) {
                switchAccountView.visibility = View.VISIBLE
                logoutView.visibility = View.GONE
            }
        }
        // Both branches return to login with auto-login disabled; the logout path first asks for
        // confirmation, and cancelling only dismisses the dialog.
        infoLayout.setOnClickListener {

            if (switchAccountView.visibility == View.VISIBLE) {
                AppState.isAutoLogin = false
                navigateToLogin()
            } else if (logoutView.visibility == View.VISIBLE) {
                DialogUtils.showConfirmDialog(
                    activity!!,
                    activity!!.resources.getString(R.string.str_logout_warning),
                    object : ConfirmDialog.OnDialogActionListener {
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            AppState.isAutoLogin = false
                            navigateToLogin()
                        }

                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                        }
                    })
            }
        }
    }

    fun setupConstraintSets() {
        // Snapshots the frame's current constraints, while the second set is loaded from a
        // separate layout resource so the two arrangements can be swapped.
        mainConstraints = ConstraintSet()
        mainConstraints.clone(mainFrame)

        eventsConstraints = ConstraintSet()
        eventsConstraints.load(activity, R.layout.netflix_content_browser_layout_events)
    }

    fun observeViewModel() {
        browserViewModel.getLoadingState().observe(viewLifecycleOwner) { isLoaded ->
            // Handle content loading state changes
            if (isLoaded == false) {
                // Only an explicit false shows the progress bar; true or a null value hides it.
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }
        }

        browserViewModel.getCurrentPage().observe(viewLifecycleOwner) { page ->
            // Handle page changes
            switchPage(page)
        }

        // Only the first component, the card position, is kept; it becomes pendingFocus.
        browserViewModel.getFocusPosition().observe(viewLifecycleOwner) { (cardPosition, _) ->
            pendingFocus = cardPosition
        }
    }


    fun resetMenuFocus() {
        dimView.visibility = View.GONE
        leftMenu.isFocusable = false
        leftMenu.setAllFocusable(false)
    }


    /**
     * The flags, dim overlay and account info hide at once, but the width animation from the
     * menu's measured width down to collapsedWidth starts 100 ms later on the main thread.
     */
    fun hideMenu(view: View) {

        isMenuShowing = false
        dimView.visibility = View.GONE
        infoLayout.visibility = View.GONE
        Handler(Looper.getMainLooper()).postDelayed({
            val animatorHideWidth =
                ValueAnimator.ofInt(leftMenu.measuredWidth, collapsedWidth)
            LeftMenuView.animateWidth(view, animatorHideWidth)
            leftMenu.collapseMenu()
            leftMenu.hideSubmenu()
        }, 100)

    }

    /**
     * Unlike hideMenu, the dim overlay is left to callers, and the account info appears only with
     * the delayed expansion.
     */
    fun showMenu(view: View) {
        isMenuShowing = true

        Handler(Looper.getMainLooper()).postDelayed({
            val animatorShowWidth =
                ValueAnimator.ofInt(leftMenu.measuredWidth, expandedWidth)
            LeftMenuView.animateWidth(view, animatorShowWidth)
            leftMenu.expandMenu(View.VISIBLE, true)
            infoLayout.visibility = View.VISIBLE
        }, 100)
    }

    fun switchPage(page: MenuType) {
        Log.e(TAG, "switchPage: called " + page.type)
        currentPage = page

        isFocusOnMenu = true
        // Settings, search and logout open another screen and leave the pager untouched; every
        // other page resets the pager to item 1 and rebuilds it through notifyDataSetChanged.
        when (page) {

            MenuType.SETTINGS -> {
                UtilMethods.openSettings(
                    MyApplication.getRemoteConfig(),
                    activity,
                    DashBoardActivity.connectionInfoModel
                )
            }

            MenuType.SEARCH -> {
                openUniversalSearch()
            }

            MenuType.LOGOUT -> {
                logout()
            }

            else -> {
                contentPager.setCurrentItem(1)
                contentPager.adapter?.notifyDataSetChanged()
            }
        }
        // This runs on every page change, registering this fragment as the pager's page listener
        // again each time.
        contentPager.addOnPageChangeListener(this)
    }


    fun openLeftMenu() {
        expandMenu(leftMenu)
    }

    fun navigateToLogin() {
        // Passes the shared connection info and the activity's login listener, so login results
        // are delivered to the activity.
        LoginNavigator.openLogin(
            activity!!, DashBoardActivity.connectionInfoModel, activity!!.loginListener
        )
    }


    fun openUniversalSearch() {
        val intent = Intent(
            activity, UniversalSearchHistoryLiveActivity::class.java
        )
        intent.putExtra(
            "connectionInfoModel",
            DashBoardActivity.connectionInfoModel
        )
        // The "media_type" extra tells the search activity which search mode to open.
        intent.putExtra("media_type", "universal_search")
        startActivity(intent)
    }


    fun logout() {
        navigateToLogin()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_netflix, container, false)
    }

    companion object {
        const val TAG = "NetFlixFragment"

        @JvmStatic
        fun newInstance(param1: ConnectionInfoModel, param2: String) = NetFlixFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    override fun onMenuItemClick(menuId: Int) {
        // The view model state is cleared before any navigation, so each menu choice starts fresh.
        browserViewModel.resetState()
        when (menuId) {
            LeftMenuView.MENU_HOME -> leftMenu.onMenuClick(
                null, true, MenuType.HOME
            )

            LeftMenuView.MENU_LIVE_TV ->
                leftMenu.onMenuClick(
                    null, true, MenuType.LIVE_TV
                )

            LeftMenuView.MENU_SHOWS ->
                leftMenu.onMenuClick(
                    null, true, MenuType.SHOWS
                )

            LeftMenuView.MENU_MOVIES ->
                leftMenu.onMenuClick(
                    null, true, MenuType.MOVIES
                )

            LeftMenuView.MENU_LOGOUT -> logout()
            LeftMenuView.MENU_SEARCH -> {
                // Search and settings open other screens, so the flag makes onResume reselect home
                // on return.
                needsRefresh = true
                openUniversalSearch()
            }

            LeftMenuView.MENU_SETTINGS -> {
                needsRefresh = true
                UtilMethods.openSettings(
                    MyApplication.getRemoteConfig(),
                    activity,
                    DashBoardActivity.connectionInfoModel
                )
            }
        }
        // 1.5 s after any menu choice the menu collapses and focus moves to the content, as if
        // right had been pressed.
        Handler(Looper.getMainLooper()).postDelayed({
            handleRightDpad()
        }, 1500)
    }

    /**
     * Every branch returns false, so a right press is never reported as consumed. With focus
     * flagged on the menu, it collapses the menu, arms pendingFocus and focuses the pager. With
     * only the static expanded flag set, it collapses without moving focus.
     */
    fun handleRightDpad(): Boolean {
        Log.e(TAG, "handledRightDpad: isFocusOnMenu:$isFocusOnMenu")
        return if (isFocusOnMenu) {
            isFocusOnMenu = false
            hideMenu(leftMenu)
            pendingFocus = 1
            contentPager.requestFocus()
            false
        } else if (LeftMenuView.menuExpanded) {
            isFocusOnMenu = false
            hideMenu(leftMenu)
            pendingFocus = 1
            false
        } else {
            false
        }
    }

    fun expandMenu(view: View) {
        isMenuShowing = true
        Handler(Looper.getMainLooper()).postDelayed({
            val animator = ValueAnimator.ofInt(leftMenu.measuredWidth, expandedWidth)
            LeftMenuView.animateWidth(view, animator)
            leftMenu.setupMenuExpandedUI(View.VISIBLE)
        }, 100)
    }

    fun refreshCurrentFragment() {
        pagerAdapter?.let {
            currentFragment = it.getCurrentFragment()
        }
    }

    fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Log.e(
            TAG,
            "onKeyDown:KeyCode->" + keyCode
        )
        // The current page's fragment is re-read on every key event, even key-ups; the cast throws
        // if the adapter is null.
        currentFragment =
            pagerAdapter?.instantiateItem(contentPager, contentPager.currentItem) as Fragment

        // Only key-down events are handled, so each press is handled once and key-ups report
        // false.
        if (event.action != KeyEvent.ACTION_DOWN) return false

        return when (keyCode) {
            // Back arriving here maps to onDpadDown, which returns false; the back logic itself
            // lives in onBackKey.
            KeyEvent.KEYCODE_BACK -> onDpadDown()
            KeyEvent.KEYCODE_BUTTON_B -> {
                // Gamepad B and A are re-sent as Back and D-pad center. The injection runs on a
                // worker thread because Instrumentation's synchronous key methods cannot run on
                // the main thread.
                sendKeyAsync(KeyEvent.KEYCODE_BACK)
                true
            }
            KeyEvent.KEYCODE_BUTTON_A -> {
                sendKeyAsync(KeyEvent.KEYCODE_DPAD_CENTER)
                true
            }
            else -> when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> onDpadUp()
                KeyEvent.KEYCODE_DPAD_DOWN -> onDpadDown()
                KeyEvent.KEYCODE_DPAD_LEFT -> handleDpadLeft()
                KeyEvent.KEYCODE_DPAD_RIGHT -> onDpadRight()
                else -> false
            }
        }
    }

    fun onDpadRight(): Boolean {
        return if (handleRightDpad()) {
            true
        } else {
            false
        }
    }

    fun sendKeyAsync(keyCode: Int) {
        thread {
            // runCatching swallows any failure to inject the key, such as a missing permission, so
            // the worker thread ends quietly.
            runCatching { Instrumentation().sendKeyDownUpSync(keyCode) }
        }
    }


    fun handleDpadLeft(): Boolean {
        // The menu reopens only after focus has moved to the content (pendingFocus 1) and while
        // the menu lacks focus; resetting pendingFocus stops the next left press from reopening
        // it.
        if (pendingFocus == 1) {
            if (!leftMenu.hasFocus()) {
                dimView.visibility = View.VISIBLE
                pendingFocus = -1
                leftMenu.setAllFocusable(true)
                isMenuOpen = true
                showMenu(leftMenu)
                return true
            }

        }
        return false
    }

    /**
     * Always returns true, so Back never reaches default handling. For example, on MOVIES a first
     * Back opens the menu and a second only focuses the home entry. On HOME, a second Back while
     * the menu shows finishes the activity.
     */
    fun onBackKey(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isMenuShowing) {
                leftMenu.setFocusable(true);
                leftMenu.setAllFocusable(true);
                dimView.visibility = View.VISIBLE;
                isMenuOpen = true
                showMenu(leftMenu);
            } else {
                // The page is read straight from the view model's LiveData, so a null value counts
                // as not HOME.
                if (browserViewModel.getCurrentPage().value != MenuType.HOME) {
                    if (isMenuOpen) {
                        leftMenu.setFocusable(true);
                        dimView.visibility = View.VISIBLE;
                        leftMenu.setAllFocusable(true);
                        leftMenu.binding.homeMenu.requestFocus();
                    } else {
                        leftMenu.setFocusable(true);
                        dimView.visibility = View.VISIBLE;
                        leftMenu.setAllFocusable(true);
                        isMenuOpen = true
                        openLeftMenu()
                    }
                } else {
                    requireActivity().finish();
                }
            }
        }
        return true;
    }

    fun onDpadUp(): Boolean {
        // Up always reports unhandled.
        return false
    }

    fun onDpadDown(): Boolean {
        // Down, and Back routed through handleKeyDown, always report unhandled.
        return false
    }
}
