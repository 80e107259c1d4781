/*
 * Shows horizontal rows of cards in a Leanback rows fragment hosted by DashBoardActivity, built
 * from HomeContentGroup lists that a shared BrowserViewModel publishes through LiveData. The card
 * presenter for each row is chosen from the type of the row's first item. Selecting a card stops
 * any running channel preview, records the item and row positions in the fragment and the view
 * model, and posts a delayed runnable that previews a live stream on a channel card. Clicks are
 * dispatched by item type: menu entries by numeric constant, channels to full-screen live TV,
 * movies and series to details or a player, and episodes to playback with their season's episode
 * list. onActivityCreated must set the activity fields, listeners, view model and observers before
 * any other member runs.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.activities.CategoryListActivity
import com.ixsalin.iptv.android.activities.DashBoardActivity
import com.ixsalin.iptv.android.activities.FetchDataActivity
import com.ixsalin.iptv.android.activities.LiveTVActivity
import com.ixsalin.iptv.android.activities.MultiScreenActivity
import com.ixsalin.iptv.android.activities.NetflixMovieSeriesDetailActivity
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment
import com.ixsalin.iptv.android.fragments.l19.CategoryAddFragment
import com.ixsalin.iptv.android.fragments.l19.MenuAddRemoveFragment
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ColorModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.HomeContentGroup
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.models.PlayerModel
import com.ixsalin.iptv.android.models.RemoteConfigModel
import com.ixsalin.iptv.android.models.SeriesInfoModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import com.ixsalin.iptv.android.models.mode_code.ModelServerinfo
import com.ixsalin.iptv.android.models.mode_code.ServerInfo
import com.ixsalin.iptv.android.utils.UtilMethods
import io.ads.neun.AppConstants
import io.ads.neun.BrowserViewModel
import io.ads.neun.CardGridPresenter
import io.ads.neun.CardRowPresenter
import io.ads.neun.ChannelCardPresenter
import io.ads.neun.ChannelCardView
import io.ads.neun.CustomListRowPresenter
import io.ads.neun.GlobalSettings
import io.ads.neun.MediaCardPresenter
import io.ads.neun.HomeContentType
import io.ads.neun.MenuCardPresenter
import io.ads.neun.MenuType
import io.ads.neun.ParentalControlHelper
import io.ads.neun.PlayerUtils
import io.ads.neun.ResettablePresenter
import io.ads.neun.RowSelectionHolder
import io.ads.neun.RowsArrayAdapter
import io.ads.neun.PreviewAnimator
import io.ads.neun.AnimatorProvider
import io.ads.neun.ViewModelFactory
import uk.jhony.hd.player.R

/**
 * Each card presenter built in makeRowWithHeader receives this fragment as its listener. Row-level
 * clicks and selections go to the inner ItemClickListener and ItemSelectedListener that
 * setupListeners installs.
 */
class NetflixEpisodeRow : RowsSupportFragment(), MenuCardPresenter.ItemClickListener,
    CardRowPresenter.ItemClickListener, CardGridPresenter.ItemClickListener,
    ChannelCardPresenter.ItemClickListener, MediaCardPresenter.ItemSelectedListener,
    MediaCardPresenter.ItemClickListener {
    /**
     * Assigned from MyApplication in onActivityCreated. It is read by the VPN and catch-up menu
     * entries and is serialized into the recording plugin intent.
     */
    private lateinit var remoteConfigModel: RemoteConfigModel
    /**
     * The channel card whose preview updateRunnable last started. The next selection stops its
     * playback before anything else happens.
     */
    var selectedChannelCard: ChannelCardView? = null
    /**
     * Copied from the host activity in onActivityCreated and put as an extra into most of the
     * intents started from clicks.
     */
    lateinit var connectionInfoModel: ConnectionInfoModel
    var rowSelectionHolder: RowSelectionHolder? = null
    /**
     * Created in onActivityCreated and registered for fragment lifecycle callbacks.
     * onLoadedTransition hands it the block that attaches the rows adapter.
     */
    private lateinit var animator: PreviewAnimator
    /**
     * Set on every selection. updateRunnable reads it when it fires, so it always refers to the
     * latest selection, not the one current when the runnable was posted.
     */
    var selectedViewHolder: Presenter.ViewHolder? = null
    /**
     * Assigned only by showMenuSelection. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: Dialog
    private lateinit var mBrowserViewModel: BrowserViewModel
    /**
     * The selected item, which updateRunnable inspects when it runs. A null selection leaves
     * nothing to preview, because the runnable acts only on the two channel model types.
     */
    var currentItem: Any? = null
    var pendingItem: Any? = null
    private var pluginChecked = false
    /**
     * The host activity, cast in onActivityCreated. Hosting this fragment in any other activity
     * fails there with a ClassCastException.
     */
    lateinit var mContext: DashBoardActivity
    /**
     * Recreated by each full load in loadContentHome. Single-row observers and setRows replace
     * rows in whichever instance is current.
     */
    private lateinit var mRowsAdapter: RowsArrayAdapter
    /**
     * Turns true once and stays true. After that, each selection reports setLoading(true) to the
     * view model instead of false.
     */
    private var contentReady = false
    private var categoryPosition = 0
    var savedState: Any? = null
    var contentLoading = false
    /**
     * Chooses the selection that onLoadedTransition applies: initialRange while false, the
     * recorded currentRange while true.
     */
    private var restoreSelection = false
    /**
     * One presenter instance is reset and reused by every new RowsArrayAdapter that
     * loadContentHome creates.
     */
    var rowPresenter: ResettablePresenter = CustomListRowPresenter()
    /**
     * Invoked once in onActivityCreated, after the view model exists and before the observers are
     * attached. The default only reads verticalGridView; assigning another lambda before then
     * replaces that step.
     */
    var loadContentAction: () -> Unit = { verticalGridView }
    /**
     * Row and item indexes selected after a fresh load. The default (0, 0) selects the first card
     * of the first row.
     */
    private var initialRange = 0 to 0
    /**
     * Row and item indexes of the last selection as found by RowsArrayAdapter. (-1, -1) means that
     * nothing has been recorded, and onLoadedTransition then restores nothing.
     */
    private var currentRange = -1 to -1
    /**
     * Compared against the recently viewed titles in setRowSelection to force item 0.
     */
    private var rowTitle = ""
    private val maxVisibleRows = 5
    /**
     * useBoundaries and useFullWidth are passed unchanged to every card presenter that
     * makeRowWithHeader creates.
     */
    private var useBoundaries = true
    private var useFullWidth = true
    private var contentGroups = ArrayList<HomeContentGroup>()
    private var grand = ArrayList<Any>()
    private var rowTitles = ArrayList<String>()
    private var child = ArrayList<Any>()
    private var rowIds = ArrayList<String>()
    private var rowList = ArrayList<ListRow>()
    private var itemSeparation = 9
    private var currentPage = 1
    /**
     * One-based position of the selected item within its row, as computed in onItemSelected.
     */
    private var itemPosition = 1
    /**
     * Main-looper handler used to delay the channel preview. A single handler lets a new selection
     * cancel the pending runnable before posting it again.
     */
    var handler = Handler(Looper.getMainLooper())

    // Starts the live preview on the selected channel card
    var updateRunnable: Runnable = Runnable {
        // Copies the field into a local so the smart cast holds even if a new selection replaces
        // the field.
        val viewHolder = selectedViewHolder
        if (viewHolder != null) {
            Log.e(TAG, "onItemSelected:  in runnable check +=" + viewHolder.view)
            // Two passes follow: the first for channels with EPG, which keep their stream data in
            // the nested liveTVModel, and the second for plain channels. The first pass returns so
            // the second never runs for the same item.
            if (viewHolder.view is ChannelCardView) {
                val item = currentItem
                // Cards without a stream id get no preview.
                if (item is LiveChannelWithEpgModel && item.liveTVModel.stream_id != null) {
                    selectedChannelCard = viewHolder.view as ChannelCardView
                    val streamId: String = (currentItem as LiveChannelWithEpgModel).liveTVModel.stream_id
                    // A stream id that contains "http" is treated as a complete URL. Any other id,
                    // such as a numeric one, is turned into a live "ts" URL by PlayerUtils from
                    // the activity's connection and the channel's TS and M3U8 link fields.
                    val url: String = if (streamId.contains("http")) {
                        streamId
                    } else {
                        // The !! makes a null result from buildStreamUrl throw a
                        // NullPointerException on the main thread.
                        PlayerUtils.buildStreamUrl(
                            requireContext(),
                            (requireActivity() as DashBoardActivity).connectionInfoModel,
                            "live",
                            (currentItem as LiveChannelWithEpgModel).liveTVModel.stream_id,
                            "ts",
                            (currentItem as LiveChannelWithEpgModel).liveTVModel.linkTS,
                            (currentItem as LiveChannelWithEpgModel).liveTVModel.linkM3u8
                        )!!
                    }
                    // The URL string is parsed into a Uri for the card's own player.
                    selectedChannelCard?.startPreview(Uri.parse(url))
                    return@Runnable
                }
            }
            if (viewHolder.view is ChannelCardView) {
                val item = currentItem
                // Same URL rule as above, read from the plain channel model's own fields.
                if (item is LiveChannelModel && item.stream_id != null) {
                    selectedChannelCard = viewHolder.view as ChannelCardView
                    val streamId: String = (currentItem as LiveChannelModel).stream_id
                    val url: String = if (streamId.contains("http")) {
                        streamId
                    } else {
                        PlayerUtils.buildStreamUrl(
                            requireContext(),
                            (requireActivity() as DashBoardActivity).connectionInfoModel,
                            "live",
                            (currentItem as LiveChannelModel).stream_id,
                            "ts",
                            (currentItem as LiveChannelModel).linkTS,
                            (currentItem as LiveChannelModel).linkM3u8
                        )!!
                    }
                    selectedChannelCard?.startPreview(Uri.parse(url))
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The order below matters. The activity fields and the view model must exist before the
        // observers are attached and before loadContentAction runs.
        super.onActivityCreated(savedInstanceState)
        mContext = requireActivity() as DashBoardActivity
        connectionInfoModel = mContext.connectionInfoModel
        remoteConfigModel = MyApplication.getRemoteConfig()
        refreshContent()
        setupListeners()
        // The view model is scoped to the activity, so other fragments of DashBoardActivity share
        // the same instance and its LiveData. A null activity throws.
        mBrowserViewModel = activity?.run {
            ViewModelProviders.of(this, ViewModelFactory.getInstance(this)).get(BrowserViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        loadContentAction.invoke()
        // The observers use viewLifecycleOwner, so LiveData delivers values only once the view is
        // started. By then animator has been assigned, which onLoadedTransition needs.
        setupObservers()
        animator = AnimatorProvider.create()
        // The true flag also delivers callbacks for fragments nested below this manager's
        // fragments.
        activity?.supportFragmentManager?.registerFragmentLifecycleCallbacks(animator, true)
    }

    override fun onDestroyView() {
        // Paired with the registration in onActivityCreated, which runs again for the next view.
        activity?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(animator)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The view model is asked to refresh whenever the fragment resumes, unless the current
        // section is SHOWS.
        refreshContent()
        if (!isShowsSelected) {
            mBrowserViewModel.refresh()
        }
    }

    override fun onContentReady() {
        // Only the first call changes state, so repeated loads leave contentReady true.
        if (!contentReady) {
            contentReady = true
        }
    }

    private fun loadContentHome(list: List<HomeContentGroup>?) {
        Log.e(TAG, "loadContentHome:called ")
        // A null or empty list yields no rows, with no placeholder. Groups whose isNotEmpty is
        // false are dropped. If every group is dropped, one "No data found" row stands in.
        // Example: three groups of which one is empty give two rows; three empty groups give the
        // single placeholder row.
        rowList = if (list != null && list.isNotEmpty()) {
            (list.filter { it.isNotEmpty() }
                .map { makeRowFromGroup(it) }
                .takeIf { it.isNotEmpty() }
                ?: arrayListOf(makeRowWithHeader(emptyList(), "No data found"))) as ArrayList<ListRow>
        } else {
            ArrayList()
        }
        val presenter = rowPresenter
        // The shared presenter is reset before it backs a new adapter, so nothing carries over
        // from the previous set of rows.
        presenter.reset()
        mRowsAdapter = RowsArrayAdapter(presenter as Presenter)
        mRowsAdapter.setRows(rowList)
        // The view model flag is cleared before the transition attaches the new adapter.
        mBrowserViewModel.resetFlag()
        onLoadedTransition()
    }

    private fun setupListeners() {
        // These replace any listeners RowsSupportFragment had, so all row clicks and selections
        // pass through the inner classes at the end of this fragment.
        onItemViewSelectedListener = ItemSelectedListener()
        onItemViewClickedListener = ItemClickListener()
    }

    private fun hasRows(): Boolean {
        return ArrayList<Any>().isNotEmpty()
    }

    private fun onLoadedTransition() {
        // The adapter is assigned inside this block, not before it, so the new rows appear through
        // the animator's transition.
        val loadContent = {
            adapter = mRowsAdapter
            // The rows are shown, so selections from now on report the content as loaded.
            onContentReady()
            if (!restoreSelection) {
                // With restoreSelection false, the selection goes to initialRange, the first card
                // of the first row by default.
                val (row, item) = initialRange
                setRowSelection(row, item)
            }
            if (currentRange.first != -1 && currentRange.second != -1 && restoreSelection) {
                val (row, item) = currentRange
                setRowSelection(row, item)
            }
        }
        // TRANSITION_DURATION is 400 ms. The fragment's root view is passed, so this needs the
        // view to exist.
        animator.runTransition(view, loadContent, TRANSITION_DURATION)
    }

    /**
     * Chooses how to add content for a "+" card, based on the connection type. Any exception in
     * the three branches is caught and only printed, so a bad code-login payload shows nothing to
     * the user.
     */
    fun openCategory(
        context: Context,
        connectionInfoModel: ConnectionInfoModel?,
        stream_type: String,
        mediaType: HomeContentType
    ) {
        try {
            // In code mode, the stored codelogindata JSON is parsed with Gson into
            // ModelServerinfo, and its serverInfo drives CodeModeCategoryTask.
            if (FetchDataActivity.isCodeMode(connectionInfoModel)) {
                Log.e(TAG, "openCategory: iscodemode:" + FetchDataActivity.isCodeMode(connectionInfoModel))
                val gson = Gson()
                val serverInfo: ServerInfo = gson.fromJson(
                    connectionInfoModel!!.codelogindata,
                    ModelServerinfo::class.java
                ).serverInfo
                CodeModeCategoryTask(stream_type, serverInfo, context, connectionInfoModel, this, mediaType)
                    .execute()
            } else if (connectionInfoModel != null && connectionInfoModel.type == "portal") {
                PortalCategoryTask(connectionInfoModel, stream_type, context, this, mediaType).execute()
            } else {
                // All other connections open CategoryAddFragment as a frameless dialog. It takes
                // the uid and connection from the host activity, not from the connection argument.
                val uid = (requireActivity() as DashBoardActivity).connectionInfoModel.uid
                val dashBoardConnection: ConnectionInfoModel =
                    (requireActivity() as DashBoardActivity).connectionInfoModel
                val categoryAddFragment: DialogFragment = CategoryAddFragment(uid, mediaType, dashBoardConnection)
                categoryAddFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.You_Dialog)
                categoryAddFragment.show(
                    requireActivity().supportFragmentManager,
                    "CategoryAddFragment"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setRows(list: List<HomeContentGroup>) {
        // Unlike loadContentHome, this keeps empty groups as rows. Only an empty list is replaced,
        // by one "No Data Available" row.
        val rows = ArrayList<ListRow>()
        for (group in list) {
            rows.add(makeRowFromGroup(group))
        }
        rowList = if (rows.isEmpty()) {
            arrayListOf(makeRowWithHeader(emptyList(), "No Data Available"))
        } else {
            rows
        }
        // The replacement runs 500 ms later on the main looper and reads mRowsAdapter at that
        // time. loadContentHome must have assigned it by then. The adapter's current size is
        // passed along with the new rows.
        Handler(Looper.getMainLooper()).postDelayed({
            val size = mRowsAdapter.size()
            mRowsAdapter.replaceRows(rowList, size)
            adapter = mRowsAdapter
        }, 500L)
    }

    private fun showMenuSelection(context: Context) {
        // Builds the menu dialog with a vertical list. MenuLoaderTask receives the empty model
        // list, the RecyclerView and this fragment to fill it.
        dialog = Dialog(context, R.style.ThemeDialog)
        dialog.setContentView(R.layout.dialog_menu_selection)
        val recyclerView: RecyclerView = dialog.findViewById(R.id.recycler_sf)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val menuModelArrayList = ArrayList<MenuModel>()
        MenuLoaderTask(menuModelArrayList, context, recyclerView, this).execute()
    }

    private fun makeRowWithHeader(movieSeriesModelList: List<Any>, title: String): ListRow {
        // The presenter is chosen from the first item alone, so a row that mixes types is drawn as
        // if it held only that first type.
        Log.e(TAG, "makeRowWithHeader episode: " + movieSeriesModelList.size + "  name:" + title)
        // The current section type is converted with toString, so a LiveData value of null becomes
        // the text "null" for the presenters.
        val sectionType = mBrowserViewModel.currentType().value.toString()
        // An empty list has no first item. It fails the menu and channel checks and gets the
        // default MediaCardPresenter, as the "No data found" placeholder row does.
        val presenter: Presenter = if (movieSeriesModelList.firstOrNull() is MenuModel) {
            MenuCardPresenter(this, useBoundaries, verticalGridView, sectionType, useFullWidth)
        } else if (movieSeriesModelList.firstOrNull() !is LiveChannelWithEpgModel
            && movieSeriesModelList.firstOrNull() !is LiveChannelModel
        ) {
            // Episode rows get MediaCardPresenter with this fragment as an extra listener and a
            // true flag. Movies and series use the shorter constructor.
            if (movieSeriesModelList.firstOrNull() is SeriesInfoModel.Episodes) {
                MediaCardPresenter(this, useBoundaries, verticalGridView, sectionType, useFullWidth, this, true)
            } else {
                MediaCardPresenter(this, useBoundaries, verticalGridView, sectionType, useFullWidth)
            }
        } else {
            // Both kinds of channel model share ChannelCardPresenter, whose card views
            // updateRunnable previews.
            ChannelCardPresenter(this, useBoundaries, verticalGridView, sectionType, useFullWidth)
        }
        val listRowAdapter = ArrayObjectAdapter(presenter)
        listRowAdapter.addAll(0, movieSeriesModelList)
        // The header title is what onItemSelected later uses to look the row up by name.
        return ListRow(HeaderItem(title), listRowAdapter)
    }

    private fun resetState() {
        // Returns paging, titles and both selection ranges to their defaults: page 1, item 1, no
        // title, initial (0, 0) and recorded (-1, -1).
        rowTitles.clear()
        rowIds.clear()
        rowList.clear()
        currentPage = 1
        itemPosition = 1
        rowTitle = ""
        categoryPosition = 0
        initialRange = Pair(0, 0)
        currentRange = Pair(-1, -1)
    }

    private fun setIconDrawable(imageView: ImageView?, drawableId: Int) {
        // A null ImageView makes this a no-op.
        imageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawableId))
    }

    private fun checkPlugins() {
        // Lists every activity that accepts ACTION_SEND with any MIME type and logs its package
        // and class names. Nothing is stored or launched.
        val pm = mContext.packageManager
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "*/*"
        val lst: List<ResolveInfo> = pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resInfo in lst) {
            Log.e("ChannelPreviewFragment", "checkplugin: activities:${resInfo.activityInfo.packageName}")
            Log.e("ChannelPreviewFragment", "checkplugin: activityInfo:${resInfo.activityInfo.name}")
        }
    }

    private fun findEpisodeIndex(episodesList: List<BaseModel>, episode: SeriesInfoModel.Episodes): Int {
        // Returns the position of the first episode whose name equals the given one. Non-episode
        // entries are skipped but still counted. With no match it returns 0, so playback starts at
        // the first entry. Example: entries named E1, E2, E3 and a click on E2 give 1.
        for ((index, media) in episodesList.withIndex()) {
            if (media is SeriesInfoModel.Episodes && media.name == episode.name) return index
        }
        return 0
    }

    private fun getSeasonEpisodes(episode: SeriesInfoModel.Episodes): List<BaseModel> {
        // Finds the season of the clicked episode among the current content groups, matching
        // "Season " plus the group name. A group named "2" matches an episode whose season is
        // "Season 2". Only the first match is used, and no match gives an empty list.
        val homeContentGroups: MutableList<Any> = ArrayList()
        val episodesList: MutableList<BaseModel> = ArrayList()
        // The !! requires contentGroupsLive to have a value already. Before the first emission it
        // throws.
        homeContentGroups.addAll(mBrowserViewModel.contentGroupsLive().value!!)
        if (!homeContentGroups.isEmpty()) {
            for (homeContentGroup in homeContentGroups) {
                if ("Season " + (homeContentGroup as HomeContentGroup).name == episode.season) {
                    for (payloadItem in homeContentGroup.payLoad) {
                        // Each payload item is cast to BaseModel, so a payload of any other type
                        // throws ClassCastException.
                        episodesList.add(payloadItem as BaseModel)
                    }
                    break
                }
            }
        }
        return episodesList
    }

    private fun setupObservers() {
        // This observer and the refreshed and updated observers below share one rule. With a
        // network connection the groups are loaded in full. Without one, an empty list is loaded,
        // which clears every row without a placeholder.
        mBrowserViewModel.contentGroupsLive().observe(viewLifecycleOwner) { contentGroups ->
            val currentContext = context
            val hasInternet = currentContext != null && UtilMethods.isNetworkAvailable(currentContext)
            mBrowserViewModel.resetFlag()
            if (hasInternet) {
                loadContentHome(contentGroups)
            } else {
                loadContentHome(emptyList())
            }
        }
        mBrowserViewModel.refreshedGroupsLive().observe(viewLifecycleOwner) { contentGroups ->
            val currentContext = context
            val hasInternet = currentContext != null && UtilMethods.isNetworkAvailable(currentContext)
            mBrowserViewModel.resetFlag()
            if (hasInternet) {
                loadContentHome(contentGroups)
            } else {
                loadContentHome(emptyList())
            }
        }
        // observeOne and firstRowUpdateLive replace row 0, observeTwo row 1 and thirdRowLive row
        // 2. Each uses only the first group of the emitted list, so an empty list throws
        // IndexOutOfBoundsException, and the target row must already exist in the adapter.
        mBrowserViewModel.observeOne().observe(viewLifecycleOwner) { homeContentGroups ->
            mRowsAdapter.replace(0, makeRowWithHeader(homeContentGroups[0].payLoad, homeContentGroups[0].name))
        }
        mBrowserViewModel.firstRowUpdateLive().observe(viewLifecycleOwner) { homeContentGroups ->
            val currentContext = context
            if (currentContext != null) {
                UtilMethods.isNetworkAvailable(currentContext)
            }
            mBrowserViewModel.resetFlag()
            mRowsAdapter.replace(0, makeRowWithHeader(homeContentGroups[0].payLoad, homeContentGroups[0].name))
        }
        mBrowserViewModel.observeTwo().observe(viewLifecycleOwner) { homeContentGroups ->
            mRowsAdapter.replace(1, makeRowWithHeader(homeContentGroups[0].payLoad, homeContentGroups[0].name))
        }
        mBrowserViewModel.thirdRowLive().observe(viewLifecycleOwner) { homeContentGroups ->
            mRowsAdapter.replace(2, makeRowWithHeader(homeContentGroups[0].payLoad, homeContentGroups[0].name))
        }
        mBrowserViewModel.updatedGroupsLive().observe(viewLifecycleOwner) { contentGroups ->
            val currentContext = context
            val hasInternet = currentContext != null && UtilMethods.isNetworkAvailable(currentContext)
            mBrowserViewModel.resetFlag()
            if (hasInternet) {
                loadContentHome(contentGroups)
            } else {
                loadContentHome(emptyList())
            }
        }
        // Partial row updates go through setRows, which swaps the rows after a 500 ms delay.
        mBrowserViewModel.rowsLive().observe(viewLifecycleOwner) { homeContentGroups ->
            setRows(homeContentGroups)
        }
        // Acts only when the first row's view holder is attached. It then scrolls that row to its
        // first card, selects it and moves focus there.
        mBrowserViewModel.scrollToStartLive().observe(viewLifecycleOwner) { scroll ->
            if (scroll) {
                val gridView: RecyclerView? = verticalGridView
                if (gridView != null && gridView.findViewHolderForAdapterPosition(0) != null) {
                    val rowGridView = (getRowViewHolder(0).view as ListRowView).gridView
                    rowGridView.scrollToPosition(0)
                    rowGridView.setSelectedPosition(0, null)
                    rowGridView.requestFocus()
                }
            }
        }
        // Selects the first card of row 0 with a smooth scroll, and only while the current section
        // is HOME.
        mBrowserViewModel.selectHomeLive().observe(viewLifecycleOwner) {
            mBrowserViewModel.resetFlag()
            if (mBrowserViewModel.currentTypeName() == MenuType.HOME.type) {
                setSelectedPosition(0, false, ListRowPresenter.SelectItemViewHolderTask(0).apply {
                    setSmoothScroll(true)
                })
            }
        }
        // Row positions are applied only while the SHOWS section is active. Null positions are
        // ignored.
        mBrowserViewModel.rowPositionLive().observe(viewLifecycleOwner) { position ->
            if (position != null && isShowsSelected) {
                applyRowPosition(position)
            }
        }
        // Scrolls the vertical list of rows to the emitted row index and gives it focus.
        mBrowserViewModel.observeThree().observe(viewLifecycleOwner) { index ->
            verticalGridView.smoothScrollToPosition(index)
            verticalGridView.requestFocus()
        }
    }

    private fun setRowSelection(rowIndex: Int, itemIndex: Int) {
        // A negative row index, such as the -1 of an unrecorded range, selects nothing.
        if (rowIndex < 0) {
            return
        }
        // Rows titled as recently viewed always select their first card, whatever item index was
        // passed. Other rows select the given item without a smooth scroll.
        if (!rowTitle.isBlank() && (rowTitle == "RECENTLY VIEWED" || rowTitle == "Recently Viewed")) {
            setSelectedPosition(rowIndex, false, ListRowPresenter.SelectItemViewHolderTask(0).apply {
                setSmoothScroll(false)
            })
        } else {
            setSelectedPosition(rowIndex, false, ListRowPresenter.SelectItemViewHolderTask(itemIndex).apply {
                setSmoothScroll(false)
            })
        }
    }

    private fun hasItems(): Boolean {
        return ArrayList<Any>().isNotEmpty()
    }

    /**
     * With a username and a password, movies and series open the detail screen. Otherwise the item
     * goes straight to a player. The detail intent always carries the connection, the model and
     * adapter position 0.
     */
    fun openMediaDetail(mContext: Context, connectionInfoModel: ConnectionInfoModel?, baseModel: BaseModel) {
        if (connectionInfoModel != null && !TextUtils.isEmpty(connectionInfoModel.username)
            && !TextUtils.isEmpty(connectionInfoModel.password)
        ) {
            UtilMethods.log("pac123_", mContext.toString())
            UtilMethods.log("pac123_connectionInfoModel", connectionInfoModel.toString())
            // Only VodModel and SeriesModel carry a parental flag. Any other model type counts as
            // unrestricted.
            val isParental = if (baseModel is VodModel) {
                baseModel.isParental_control
            } else if (baseModel is SeriesModel) {
                baseModel.isParental_control
            } else {
                false
            }
            if (isParental) {
                // For restricted items, the launch of the detail screen is handed as the block to
                // ParentalControlHelper.check.
                ParentalControlHelper.check(mContext) {
                    val intent = Intent(mContext, NetflixMovieSeriesDetailActivity::class.java)
                    intent.putExtra("connectionInfoModel", connectionInfoModel)
                    intent.putExtra("media_model", baseModel)
                    intent.putExtra("adapterpos", 0)
                    mContext.startActivity(intent)
                }
            } else {
                val intent = Intent(mContext, NetflixMovieSeriesDetailActivity::class.java)
                intent.putExtra("connectionInfoModel", connectionInfoModel)
                intent.putExtra("media_model", baseModel)
                intent.putExtra("adapterpos", 0)
                mContext.startActivity(intent)
            }
        } else {
            // Without credentials, the player comes from the user's preferences: the VOD player
            // for movies, the series player for series, and AppConstants.DEFAULT for anything
            // else.
            var playerChoice: String? = AppConstants.DEFAULT
            if (baseModel is VodModel) {
                playerChoice = MyApplication.getInstance().prefManager.vodPlayer
            } else if (baseModel is SeriesModel) {
                playerChoice = MyApplication.getInstance().prefManager.playerForSeries
            }
            PlayerUtils.open(mContext, connectionInfoModel, baseModel, playerChoice, null, false)
        }
    }

    private fun openRecordingPlugin() {
        Log.e("ChannelPreviewFragment", "openRecordingpluginwithlist: called")
        // The plugin is looked up by a package-name fragment. If it is not installed, the settings
        // screen for the recording plugin opens instead.
        if (PlayerUtils.isPackageInstalled(mContext, GlobalSettings.PKGFORRECORDING)) {
            val targetShareIntents = ArrayList<Intent>()
            val pm = mContext.packageManager
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "*/*"
            val lst: List<ResolveInfo> = pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
            // Every match is collected first; one chooser then opens for all of them.
            for (j in lst.indices) {
                val resInfo = lst[j]
                val packageName: String = resInfo.activityInfo.packageName
                Log.e("ChannelPreviewFragment", "Package Name:$packageName")
                // This is a substring match, so any ACTION_SEND handler whose package name
                // contains the plugin key gets an explicit intent aimed at its exact component.
                if (packageName.contains(GlobalSettings.PKGFORRECORDING)) {
                    Log.e("ChannelPreviewFragment", "openRecordingpluginwithlist: app found")
                    val intent = Intent()
                    intent.component = ComponentName(packageName, resInfo.activityInfo.name)
                    intent.action = Intent.ACTION_SEND
                    intent.type = "*/*"
                    // The current theme colors are read from resources into a ColorModel. Together
                    // with the remote config, they are sent as JSON strings in a bundle under
                    // showrecordinglist.
                    val color = ColorModel()
                    color.setUnselected_btn_color(mContext.resources.getColor(R.color.unselected_btn_color))
                    color.setUnselected_categoryList(mContext.resources.getColor(R.color.unselected_categoryList))
                    color.setSelected_color(mContext.resources.getColor(R.color.selected_color))
                    color.setFocused_selected_color(mContext.resources.getColor(R.color.focused_selected_color))
                    color.setSelected_categoryList(mContext.resources.getColor(R.color.selected_categoryList))
                    color.setSecondary_text_color(mContext.resources.getColor(R.color.secondary_text_color))
                    color.setColor_dialog_bg(mContext.resources.getColor(R.color.color_dialog_bg))
                    color.setTab_selected(mContext.resources.getColor(R.color.tab_selected))
                    color.setFocused_color(mContext.resources.getColor(R.color.focused_color))
                    val gson = Gson()
                    val item_color = gson.toJson(color)
                    val config_data = gson.toJson(remoteConfigModel)

                    val bundle = Bundle()
                    bundle.putString("colorModelforrecording", item_color)
                    bundle.putString("remoteConfigModelforrecording", config_data)
                    bundle.putString("reqtype", "showrecordinglist")
                    bundle.putString("currently_selected_background_image", GlobalSettings.currentBackgroundImage)
                    intent.putExtra("showrecordinglist", bundle)
                    // The plugin also receives this app's package name, whether a path has been
                    // selected, and the stored path.
                    intent.putExtra("pkgname", mContext.packageName)
                    intent.putExtra("ispathotgselected", DashBoardActivity.isPathSelected())
                    intent.putExtra("path", MyApplication.getInstance().prefManager.path)
                    intent.setPackage(packageName)
                    targetShareIntents.add(intent)
                }

                if (targetShareIntents.isEmpty()) {
                    println("Do not Have Intent")
                } else {
                    // The first collected intent becomes the chooser's main target. The remaining
                    // ones are offered through EXTRA_INITIAL_INTENTS.
                    val chooserIntent = Intent.createChooser(targetShareIntents.removeAt(0), "Choose app to share")
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toTypedArray())
                    mContext.startActivity(chooserIntent)
                }
            }
        } else {
            val intent = Intent(mContext, SettingsFragmentActivity::class.java)
            // Opens the recording section of SettingsFragmentActivity with req_tag 12 and the
            // current connection.
            intent.putExtra("req_name", AppConstants.RECORDING)
            intent.putExtra("req_tag", 12)
            intent.putExtra("reqfor", "Recording Plugin")
            intent.putExtra("connectionInfoModel", connectionInfoModel)
            mContext.startActivity(intent)
        }
    }

    override fun onItemClicked(viewHolder: Presenter.ViewHolder, item: Any) {
    }

    private fun applyRowPosition(position: Int?) {
    }

    private fun onItemPosition(i: Int) {
    }

    private val isShowsSelected: Boolean
        get() = mBrowserViewModel.currentType().value == MenuType.SHOWS

    private fun onItemChanged(obj: Any?) {
    }

    @SuppressLint("StaticFieldLeak")
    private fun openCategoryByName(type: String) {
        UtilMethods.openCategory(context, (requireActivity() as DashBoardActivity).connectionInfoModel, type)
    }

    private fun refreshContent() {
    }

    @SuppressLint("RestrictedApi")
    private fun onRowBound(rowViewHolder: RowPresenter.ViewHolder) {
    }

    private fun makeRowFromGroup(homeContentGroup: HomeContentGroup): ListRow {
        // The group name becomes the row header, and the group's payload supplies the cards.
        return makeRowWithHeader(homeContentGroup.payLoad, homeContentGroup.name)
    }

    companion object {
        /**
         * TRANSITION_DURATION is the animator duration for showing loaded rows. PREVIEW_DELAY is
         * how long a channel card must stay selected before its preview starts, 1000 ms.
         */
        const val TRANSITION_DURATION = 400L
        const val PREVIEW_DELAY = 1000L
        const val TAG = "BrowseRowNewFragment"
    }

    /**
     * Dispatches a click by item type, in the order menu entry, EPG channel, plain channel, movie,
     * series, episode. A card named "+" in a channel, movie or series row opens openCategory for
     * that stream type instead of playing anything.
     */
    inner class ItemClickListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder,
            item: Any,
            rowViewHolder: RowPresenter.ViewHolder,
            row: Row
        ) {
            Log.e(TAG, "onItemClicked: $item")

            if (item is MenuModel) {
                // Menu constants map to screens. Values outside 1 to 5, 7 to 13 and 101 fall
                // through the when and do nothing.
                when (item.menuConstant) {
                    1 -> {
                        val intent = Intent(mContext, UniversalSearchHistoryLiveActivity::class.java)
                        intent.putExtra("connectionInfoModel", connectionInfoModel)
                        intent.putExtra("media_type", "universal_search")
                        startActivity(intent)
                    }

                    2 -> openCategoryByName("live")

                    3 -> {
                        val categoryActivity = Intent(mContext, CategoryListActivity::class.java)
                        categoryActivity.putExtra("connectionInfoModel", connectionInfoModel)
                        categoryActivity.putExtra("media_type", "epg")
                        startActivity(categoryActivity)
                    }

                    4 -> openCategoryByName("movie")

                    5 -> openCategoryByName("series")

                    101 -> {
                        val menuAddRemoveFragment: DialogFragment = MenuAddRemoveFragment()
                        menuAddRemoveFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.You_Dialog)
                        menuAddRemoveFragment.show(
                            requireActivity().supportFragmentManager,
                            "MenuAddRemoveFragment"
                        )
                    }

                    // Unsubscribed users with a ready rewarded ad and in-app subscriptions enabled
                    // get the rewarded unlock dialog first. Otherwise VPN settings open if the
                    // remote config allows VPN, or a no-permission toast is shown.
                    7 -> {
                        if (!remoteConfigModel.isIs_subscribed && mContext.rewardedAd != null
                            && mContext.configModel.sub_in_app_status
                            && PlayerUtils.isRewardedAdReady(mContext.rewardedAd)
                        ) {
                            PlayerUtils.showRewardedUnlockDialog(
                                mContext,
                                mContext.getString(R.string.str_rewarded_unlock_vpn_header),
                                mContext.getString(R.string.str_rewarded_unlock_vpn_text),
                                mContext.rewardedAd
                            )
                        } else if (remoteConfigModel != null && remoteConfigModel.isIs_vpn_on) {
                            val intent = Intent(mContext, SettingsFragmentActivity::class.java)
                            intent.putExtra("connectionInfoModel", connectionInfoModel)
                            intent.putExtra("req_name", AppConstants.VPN)
                            intent.putExtra("req_tag", 19)
                            startActivity(intent)
                        } else {
                            Toast.makeText(
                                mContext,
                                mContext.resources.getString(R.string.no_permission),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    8 -> {
                        val historyActivity = Intent(mContext, UniversalSearchHistoryLiveActivity::class.java)
                        historyActivity.putExtra("connectionInfoModel", connectionInfoModel)
                        historyActivity.putExtra("media_type", "universal_history")
                        startActivity(historyActivity)
                    }

                    9 -> {
                        val favouriteActivity = Intent(mContext, UniversalSearchHistoryLiveActivity::class.java)
                        favouriteActivity.putExtra("connectionInfoModel", connectionInfoModel)
                        favouriteActivity.putExtra("media_type", "universal_favourite")
                        startActivity(favouriteActivity)
                    }

                    10 -> UtilMethods.openSettings(remoteConfigModel, mContext, connectionInfoModel)

                    // Catch-up opens the category list in catch_up mode only when the remote
                    // config allows it. Otherwise a no-permission toast is shown.
                    11 -> {
                        if (UtilMethods.isCatchUpAllowed(remoteConfigModel)) {
                            val catchUpListActivity = Intent(mContext, CategoryListActivity::class.java)
                            catchUpListActivity.putExtra("connectionInfoModel", connectionInfoModel)
                            catchUpListActivity.putExtra("media_type", "catch_up")
                            startActivity(catchUpListActivity)
                        } else {
                            Toast.makeText(
                                mContext,
                                mContext.resources.getString(R.string.no_permission),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    12 -> {
                        // The matching share targets are logged first, then the recording plugin
                        // is opened.
                        checkPlugins()
                        openRecordingPlugin()
                    }

                    13 -> {
                        val intent = Intent(mContext, MultiScreenActivity::class.java)
                        intent.putExtra("connectionInfoModel", connectionInfoModel)
                        startActivity(intent)
                    }
                }
            } else if (item is LiveChannelWithEpgModel) {
                if (item.liveTVModel.name == "+") {
                    openCategory(
                        requireActivity(),
                        (requireActivity() as DashBoardActivity).connectionInfoModel,
                        "live",
                        HomeContentType.CHANNEL
                    )
                } else {
                    // Channels open full-screen live TV with the channel itself and its category
                    // name, so the player starts in that group.
                    val intent = Intent(requireActivity(), LiveTVActivity::class.java)
                    intent.putExtra("media_type", "live_fullscreen")
                    intent.putExtra("connectionInfoModel", (requireActivity() as DashBoardActivity).connectionInfoModel)
                    intent.putExtra("currentPlayingChannel", item)
                    intent.putExtra("currentlySelectedGroupName", item.liveTVModel.category_name)
                    requireActivity().startActivity(intent)
                }
            } else if (item is LiveChannelModel) {
                if (item.name == "+") {
                    openCategory(
                        requireActivity(),
                        (requireActivity() as DashBoardActivity).connectionInfoModel,
                        "live",
                        HomeContentType.CHANNEL
                    )
                } else {
                    val intent = Intent(requireActivity(), LiveTVActivity::class.java)
                    intent.putExtra("media_type", "live_fullscreen")
                    intent.putExtra("connectionInfoModel", (requireActivity() as DashBoardActivity).connectionInfoModel)
                    intent.putExtra("currentPlayingChannel", item)
                    intent.putExtra("currentlySelectedGroupName", item.category_name)
                    requireActivity().startActivity(intent)
                }
            } else if (item is VodModel) {
                Log.e(TAG, "onItemClicked: name  VodModel=" + item.name)
                if (item.name == "+") {
                    openCategory(
                        requireActivity(),
                        (requireActivity() as DashBoardActivity).connectionInfoModel,
                        "movie",
                        HomeContentType.VOD
                    )
                } else {
                    // Movies and series go through openMediaDetail, which picks between the detail
                    // screen and a direct player.
                    openMediaDetail(
                        requireContext(),
                        (requireActivity() as DashBoardActivity).connectionInfoModel,
                        item
                    )
                }
            } else if (item is SeriesModel) {
                Log.e(TAG, "onItemClicked: name  SeriesModel=" + item.name)
                if (item.name == "+") {
                    openCategory(
                        requireActivity(),
                        (requireActivity() as DashBoardActivity).connectionInfoModel,
                        "series",
                        HomeContentType.SHOW
                    )
                } else {
                    openMediaDetail(
                        requireContext(),
                        (requireActivity() as DashBoardActivity).connectionInfoModel,
                        item
                    )
                }
            } else if (item is SeriesInfoModel.Episodes) {
                // The episode plays with the series player preference, the episode's whole season
                // as its playlist and the clicked episode's position in it.
                // MovieSeriesListFragment is then shown with the same list and index.
                val playerType: String = MyApplication.getInstance().prefManager.playerForSeries
                val movieSeriesList = getSeasonEpisodes(item)
                val activeIndex = findEpisodeIndex(movieSeriesList, item)
                PlayerUtils.play(
                    mContext, connectionInfoModel, item, playerType, movieSeriesList, activeIndex,
                    { playerModels ->
                        if (playerModels != null) {
                            val isPlayerModel = playerModels[0] is PlayerModel
                        }
                    }, false
                )
                MovieSeriesListFragment.show(item, connectionInfoModel, movieSeriesList, mContext, activeIndex)
            }
        }
    }

    /**
     * Runs on every focus change within the rows. It stops the old preview, re-arms the delayed
     * preview, and reports the selected tab, scroll position, range and item to the view model.
     */
    inner class ItemSelectedListener : OnItemViewSelectedListener {
        @SuppressLint("RestrictedApi")
        override fun onItemSelected(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder,
            row: Row
        ) {
            if (selectedChannelCard != null) {
                selectedChannelCard?.stopPlayback()
            }
            mBrowserViewModel.resetFlag()
            selectedViewHolder = itemViewHolder
            currentItem = item
            // The preview starts on the selected channel card once the selection has rested.
            handler.removeCallbacks(updateRunnable)
            // Removing before posting leaves at most one pending preview. Moving quickly across
            // cards starts a preview only for the card where focus stays for PREVIEW_DELAY.
            handler.postDelayed(updateRunnable, PREVIEW_DELAY)
            Log.e(TAG, "onItemSelected: item=$item")
            if (item != null) {
                Log.e(TAG, "onItemSelected: it=$item")
                // Tab indexes are 0 for menu entries, 1 for either channel type, 2 for movies and
                // 3 for series. Episodes and other types leave the tab unchanged.
                if (item is MenuModel) {
                    mBrowserViewModel.setSelectedTab(0)
                } else if (item is LiveChannelWithEpgModel || item is LiveChannelModel) {
                    mBrowserViewModel.setSelectedTab(1)
                } else if (item is VodModel) {
                    mBrowserViewModel.setSelectedTab(2)
                } else if (item is SeriesModel) {
                    mBrowserViewModel.setSelectedTab(3)
                }
                val gridView = verticalGridView
                if (gridView != null) {
                    Log.e(TAG, "onItemSelected: called verticalGridView->" + gridView.selectedPosition)
                    // The vertical grid's selected position is the index of the focused row.
                    mBrowserViewModel.setScroll(gridView.selectedPosition)
                }
                // These casts hold for rows built by makeRowWithHeader, which are always ListRows
                // backed by an ArrayObjectAdapter.
                val listRow = row as ListRow
                val rowAdapter = listRow.adapter as ArrayObjectAdapter
                // The range pairs a one-based item position with the row size. The third card of a
                // ten-card row gives (3, 10). An item not found in the row gives (0, size).
                val range = Pair(rowAdapter.indexOf(item) + 1, rowAdapter.size())
                itemPosition = range.first
                mBrowserViewModel.setCurrentRange(range)
                // Keep the holder of the selected item from being recycled
                val selectedHolder = (rowViewHolder.view as ListRowView).gridView
                    .findViewHolderForAdapterPosition(range.first - 1)
                selectedHolder?.setIsRecyclable(false)
                // Before the first load completes this reports false, and afterwards it reports
                // true.
                if (contentReady) {
                    mBrowserViewModel.setLoading(true)
                } else {
                    mBrowserViewModel.setLoading(false)
                }
                val headerItem = listRow.headerItem
                if (headerItem != null) {
                    val headerName = headerItem.name
                    if (headerName != null) {
                        // The row is found by its header name. A row without a header or name
                        // keeps the previously recorded currentRange.
                        val rowIndex = mRowsAdapter.indexOfRow(headerName)
                        currentRange = Pair(rowIndex, mRowsAdapter.indexOfItem(item, row))
                    }
                }
                Log.e(TAG, "onItemSelected:   check +=$item")
                mBrowserViewModel.setSelected(item)
            }
        }
    }
}
