/*
 * Drives a preview panel that shows the item currently selected in a browser: artwork, name,
 * schedule or movie details, and a muted autoplay clip of its stream. A selection from
 * BrowserViewModel clears the panel and stores the item in currentItem. After a 100 ms debounce,
 * previewRunnable fills in the texts and images. Live channels then queue a 2 s playback start and
 * a 200 ms schedule lookup. Movies and series first load their details through MediaInfoLoader,
 * which calls back into onMovieSelected or onSeriesSelected, and those queue the same playback
 * start. playbackRunnable builds a fresh ExoPlayer, and PlayerEventListener swaps the still image
 * for the player once it is ready.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.Util
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.activities.DashBoardActivity
import com.ixsalin.iptv.android.activities.FetchDataActivity
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel
import com.ixsalin.iptv.android.models.MediaInfoModel
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.models.RemoteConfigModel
import com.ixsalin.iptv.android.models.SeriesInfoModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import com.ixsalin.iptv.android.utils.UtilMethods

import io.ads.neun.AnimatorProvider
import io.ads.neun.ApiRequestBody
import io.ads.neun.ApiRequestTask
import io.ads.neun.BrowserViewModel
import io.ads.neun.ChannelPreviewBinding
import io.ads.neun.InfoCallback
import io.ads.neun.MediaInfoLoader
import io.ads.neun.PlayerFactory
import io.ads.neun.PlayerUtils
import io.ads.neun.PreviewAnimator
import io.ads.neun.RequestCallback
import io.ads.neun.TimeFormatter
import io.ads.neun.TitleLogoLoader
import io.ads.neun.ViewModelFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.InputStream
import java.util.concurrent.TimeUnit

import kotlin.random.Random

import org.json.JSONObject

import uk.jhony.hd.player.R

/**
 * Acts as the InfoCallback passed to MediaInfoLoader, so detail results for movies and series come
 * back through onMovieSelected and onSeriesSelected.
 */
class NetflixChannelPreviewFragment : Fragment(),
    InfoCallback,
    PlayerControlView.VisibilityListener {
    /**
     * Set in onCreateView and read with !! by most methods, so those methods are only valid while
     * the view exists.
     */
    private var binding: ChannelPreviewBinding? = null
    lateinit var remoteConfig: RemoteConfigModel
    var dataSourceFactory: DataSource.Factory? = null
    var mediaSource: MediaSource? = null
    private val layoutMode = 1

    lateinit var dashBoardActivity: DashBoardActivity
    lateinit var mContext: DashBoardActivity
    /**
     * Item shared by previewRunnable and playbackRunnable; each runnable reads it when it fires,
     * not when it was posted, so a newer selection replaces what a pending runnable will show.
     */
    var currentItem: Any? = null
    /**
     * Both handlers post to the main thread, so the runnables can touch views and the player
     * directly.
     */
    val previewHandler = Handler(Looper.getMainLooper())
    val bannerHandler = Handler(Looper.getMainLooper())
    private lateinit var mBrowserViewModel: BrowserViewModel
    var contentView: View? = null
    var selectedItem: Any? = null
    var trackSelector: DefaultTrackSelector? = null
    var trackSelectorParameters: DefaultTrackSelector.Parameters? = null
    lateinit var animator: PreviewAnimator
    var infoDisposable: Disposable? = null
    var timerDisposable: Disposable? = null
    var bindDisposable: Disposable? = null
    var spareDisposable: Disposable? = null
    lateinit var connectionInfoModel: ConnectionInfoModel
    var playerView: StyledPlayerView? = null
    var player: ExoPlayer? = null
    /**
     * Model waiting for infoRunnable; a later scheduleInfoUpdate overwrites it, so only the newest
     * one is looked up.
     */
    var pendingModel: BaseModel? = null

    companion object {
        const val TAG = "NFChannelPreviewFrag"
        const val NO_SCHEDULE_MESSAGE = "No schedule data available."
        var previewEnabled: Boolean = true
    }

    // Resolves the stream URL of the current item and starts its preview playback.
    val playbackRunnable = Runnable {
        // Runs 2000 ms after schedulePlayback; if the selection was cleared in the meantime,
        // nothing plays.
        val item = currentItem ?: return@Runnable
        val isLive = item is LiveChannelWithEpgModel || item is LiveChannelModel
        // A stream_id that already starts with "http" is used as the full URL. Any other id is
        // turned into a URL by PlayerUtils.buildStreamUrl, with "live", "series" or "movie" as the
        // kind. A missing id gives "", which stops the method below.
        val streamUrl = when (item) {
            is LiveChannelWithEpgModel -> {
                if (item.liveTVModel.stream_id != null) {
                    if (item.liveTVModel.stream_id!!.startsWith("http")) {
                        item.liveTVModel.stream_id!!
                    } else {
                        PlayerUtils.buildStreamUrl(
                            mContext,
                            connectionInfoModel,
                            "live",
                            item.liveTVModel.stream_id,
                            "ts",
                            item.liveTVModel.linkTS, item.liveTVModel.linkM3u8
                        )!!
                    }
                } else
                    ""
            }

            is LiveChannelModel -> {
                // Unlike the EPG variant above, an empty stream_id is also treated as missing
                // here.
                if (item.stream_id.isNullOrEmpty()) ""
                else if (item.stream_id!!.startsWith("http")) item.stream_id!!
                else PlayerUtils.buildStreamUrl(mContext, connectionInfoModel, "live", item.stream_id, "ts", item.linkTS, item.linkM3u8)!!
            }

            is SeriesInfoModel -> {
                val episodes = item.episodesList
                if (!episodes.isNullOrEmpty()) {
                    val firstEpisode = episodes[0]
                    // Only the first episode of the series is previewed; without a series_id it is
                    // played by its episode id.
                    if (firstEpisode.series_id?.startsWith("http") == true) {
                        firstEpisode.series_id
                    } else {
                        PlayerUtils.buildStreamUrl(
                            mContext,
                            connectionInfoModel,
                            "series",
                            firstEpisode.id,
                            firstEpisode.container_extension,
                            "",
                            ""
                        )!!
                    }
                } else ""
            }

            is VodModel -> {
                // Movies use their own container_extension, while live channels pass "ts" and
                // their TS/M3U8 links.
                if (!item.stream_id.isNullOrEmpty()) {
                    if (item.stream_id!!.startsWith("http")) {
                        item.stream_id!!
                    } else {
                        PlayerUtils.buildStreamUrl(
                            mContext,
                            connectionInfoModel,
                            "movie",
                            item.stream_id,
                            item.container_extension,
                            "",
                            ""
                        )!!
                    }
                } else ""
            }

            else -> null
        }

        // Returning here leaves the player that showSelectedItem already stopped, so an item
        // without a stream just keeps its still image.
        if (streamUrl.isNullOrEmpty()) return@Runnable

        // A new player is built for every preview; initPlayer releases the one before it.
        initPlayer()
        player!!.playWhenReady = true
        val uri = Uri.parse(streamUrl)
        // The content type is inferred from the URI. For example, a path ending in .m3u8 maps to
        // the HLS MIME type, while a plain .ts path gives null and ExoPlayer picks the format
        // itself.
        val mimeType: String? =
            Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri, null))

        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .setMediaMetadata(MediaMetadata.Builder().setTitle("tesss").build())
            .setMimeType(mimeType)
            .build()

        // Passing true resets the position, so the seek below starts from a clean state.
        player!!.setMediaItem(mediaItem, true)
        player!!.prepare()

        // isLive was taken before the when, so both channel types count as live.
        if (!isLive) {
            // Picks a random offset between 5 and 15 minutes in milliseconds; a draw of 420000,
            // for example, starts a movie or episode clip at 7:00 rather than at its opening.
            val startPoint = (300000..900000).random(Random)
            player?.seekTo(startPoint.toLong())
        }
        playerView!!.hideController()
    }

    /**
     * Runs 100 ms after the last selection, because schedulePreviewUpdate removes any earlier
     * pending post. Live channels are shown straight from the model. Movies and series only get
     * their name here, and the rest arrives through the MediaInfoLoader callbacks.
     */
    private var previewRunnable: Runnable = Runnable {
        val binding = binding!!
        val item = currentItem ?: return@Runnable
        animator.fadeIn(arrayOf(binding.previewImage), 400)
        Log.e(TAG, "hello..........: ")

        when (item) {
            is LiveChannelWithEpgModel -> {
                // An entry named "+" gets no preview: selectedItem is cleared and no playback or
                // info update is queued.
                if (item.liveTVModel.name == "+") {
                    selectedItem = null
                    return@Runnable
                }
                val url: String = item.liveTVModel.stream_icon
                animator.animateTexts(
                    listOf(binding.previewName) zip listOf(item.liveTVModel.name)
                )
                Log.e(TAG, "setupObservers: called  preview_image url=$url")
                animator.loadImage(binding.previewImage, url, R.drawable.ic_smart_tv_new_logo)
                animator.loadImage(binding.previewTitle, url, R.drawable.ic_smart_tv_new_logo)
                // Playback is queued for 2000 ms and the schedule lookup for 200 ms, so the
                // schedule text normally appears well before the clip.
                schedulePlayback(item)
                scheduleInfoUpdate(item)
            }

            is LiveChannelModel -> {
                if (item.name == "+") {
                    selectedItem = null
                    return@Runnable
                }
                val url: String = item.stream_icon
                animator.animateTexts(
                    listOf(binding.previewName) zip listOf(item.name)
                )
                Log.e(TAG, "setupObservers: called  preview_image url=$url")
                animator.loadImage(binding.previewImage, url, R.drawable.ic_smart_tv_new_logo)
                animator.loadImage(binding.previewTitle, url, R.drawable.ic_smart_tv_new_logo)
                schedulePlayback(item)
                scheduleInfoUpdate(item)
            }

            is VodModel -> {
                if (item.name == "+") {
                    selectedItem = null
                    return@Runnable
                }
                // Only movies set selectedItem; setInfo later reads it for logging.
                selectedItem = item
                animator.animateTexts(
                    listOf(binding.previewName) zip listOf(item.name)
                )
                // The first argument of buildRequestHeader is true for movies and false for series
                // below.
                val header = FetchDataActivity.buildRequestHeader(true, connectionInfoModel)
                MediaInfoLoader().loadVodInfo(
                    mContext,
                    connectionInfoModel,
                    this,
                    null,
                    item.stream_id,
                    SeriesInfoModel(),
                    item,
                    header
                )
            }

            is SeriesModel -> {
                selectedItem = null
                if (item.name == "+") return@Runnable
                animator.animateTexts(
                    listOf(binding.previewName) zip listOf(item.name)
                )
                val header = FetchDataActivity.buildRequestHeader(false, connectionInfoModel)
                MediaInfoLoader().loadSeriesInfo(
                    mContext,
                    connectionInfoModel,
                    this,
                    null,
                    item.series_id,
                    SeriesInfoModel(),
                    item,
                    header
                )
            }

            is MenuModel -> {
                Log.e(TAG, "setupObservers: called  MenuModel item= .......1")
                // Each dashboard menu constant maps to a fixed preview drawable; a constant
                // without a branch here, such as 6, leaves the image that clearPreview emptied.
                when (item.menuConstant) {
                    1 -> animator.loadImage(binding.previewImage, "", R.drawable.l19_preview_search)
                    2 -> {
                        Log.e(
                            TAG,
                            "setupObservers: called  MenuModel item= .......DASHBOARD_MENU_LIVETV"
                        )
                        animator.loadImage(binding.previewImage, "", R.drawable.l19_preview_live_tv)
                    }
                    3 -> animator.loadImage(binding.previewImage, "", R.drawable.l19_preview_epg)
                    4 -> {
                        Log.e(
                            TAG,
                            "setupObservers: called  MenuModel item= .......DASHBOARD_MENU_VOD"
                        )
                        animator.loadImage(binding.previewImage, "", R.drawable.l19_preview_vod)
                    }
                    5 -> animator.loadImage(
                        binding.previewImage,
                        "",
                        R.drawable.l19_preview_series
                    )
                    7 -> animator.loadImage(binding.previewImage, "", R.drawable.l19_preview_vpn)
                    8 -> animator.loadImage(
                        binding.previewImage,
                        "",
                        R.drawable.l19_preview_recent
                    )
                    9 -> animator.loadImage(
                        binding.previewImage,
                        "",
                        R.drawable.l19_preview_fav
                    )
                    10 -> animator.loadImage(
                        binding.previewImage,
                        "",
                        R.drawable.l19_preview_settings
                    )
                    11 -> animator.loadImage(
                        binding.previewImage,
                        "",
                        R.drawable.l19_preview_catchup
                    )
                    12 -> animator.loadImage(
                        binding.previewImage,
                        "",
                        R.drawable.l19_preview_recording
                    )
                    13 -> animator.loadImage(
                        binding.previewImage,
                        "",
                        R.drawable.l19_preview_multiscreen
                    )
                }
            }

            else -> {
                // Any other item type gets the default movie background and no text, info or
                // playback.
                animator.loadImage(binding.previewImage, "", R.drawable.ic_default_movie_bg_new)
            }
        }
    }

    /**
     * Empties every image and text slot of the panel; with no view, it does nothing, so callers
     * outside the view lifetime are harmless.
     */
    fun clearPreview(tag: String) {
        if (binding == null) return
        binding!!.previewImage?.setImageResource(0)
        binding!!.previewIcon?.setImageResource(0)
        binding!!.previewTitle?.setImageResource(0)
        binding!!.previewName?.text = ""
        binding!!.previewInfo?.text = ""
        binding!!.previewPlot?.text = ""
        Log.e(TAG, "clear: called $tag")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // dashBoardActivity was set in onCreate, which runs before this callback, so the
        // connection info is available here.
        connectionInfoModel = dashBoardActivity.connectionInfoModel
        Log.e(TAG, "onActivityCreated: ChannelPreviewFragment called")

        val hostActivity = requireActivity()
        // The view model is scoped to the host activity, so this fragment sees the same selection
        // data as the browser that sets it.
        mBrowserViewModel =
            ViewModelProviders.of(hostActivity, ViewModelFactory.getInstance(hostActivity))
                .get(BrowserViewModel::class.java)
                ?: throw Exception("Invalid Activity")
        // Must run after the view exists, since setupObservers uses binding and
        // viewLifecycleOwner; onActivityCreated follows onViewCreated, so that holds.
        setupObservers()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast throws if the fragment is hosted by any other activity.
        dashBoardActivity = requireActivity() as DashBoardActivity
        mContext = dashBoardActivity
        userVisibleHint = false
        remoteConfig = MyApplication.getRemoteConfig()
        animator = AnimatorProvider.create()
        // The animator receives lifecycle events for all nested child fragments, because the
        // second argument is true.
        childFragmentManager.registerFragmentLifecycleCallbacks(animator, true)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false, since the fragment framework adds the returned root itself.
        binding = ChannelPreviewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clean up handlers, player and timer
        previewHandler.removeCallbacks(previewRunnable)
        // delayHandler is cleared too, so no schedule lookup starts after the view is gone.
        bannerHandler.removeCallbacks(playbackRunnable)
        delayHandler.removeCallbacks(infoRunnable)
        player?.release()
        timerDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
        previewHandler.removeCallbacks(previewRunnable)
        bannerHandler.removeCallbacks(playbackRunnable)
        // Only pauses playback; the player is released in onStop, and initPlayer or
        // playbackRunnable builds a new one later.
        player?.setPlayWhenReady(false)
    }

    override fun onStop() {
        super.onStop()
        previewHandler.removeCallbacks(previewRunnable)
        bannerHandler.removeCallbacks(playbackRunnable)
        playerView?.onPause()
        player?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // playerView must be found before initPlayer, which calls playerView!!.
        playerView = view.findViewById(R.id.player_view)

        initPlayer()
        applyBannerLayout()

    }

    /**
     * Hiding the fragment empties the panel before the framework records the new visibility.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            clearPreview("setUserVisibleHint")
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Any playback change reported through InfoCallback removes the still image.
     */
    override fun onPlaybackChanged(message: String?, position: Int, isPlaying: Boolean) {
        clearPreviewImage()
    }

    fun getBindingOf() = binding!!

    fun clearPreviewImage() {
        binding!!.previewImage?.setImageResource(0)
    }

    private fun setupObservers() {
        Log.e(TAG, "setupObservers: called")
        animator.loadImageResource(
            binding!!.previewImage,
            R.drawable.dummy_img_test,
            R.drawable.dummy_img_test
        )
        // Each new selection cancels a running countdown from the previous item before showing the
        // new one.
        mBrowserViewModel.selectedItemData().observe(viewLifecycleOwner) { item ->
            Log.e(TAG, "setupObservers:selectedItem-> " + item.javaClass + " ")
            timerDisposable?.dispose()
            showSelectedItem(item)
        }
        // The stop event stops and pauses the player, fades the player out and empties the panel;
        // the current player is kept.
        mBrowserViewModel.playbackStopEvent().observe(viewLifecycleOwner) { _ ->
            if (player?.isPlaying == true)
                player?.stop()
            player?.setPlayWhenReady(false)
            animator.fadeOut(arrayOf(binding!!.playerContainer), 600)
            clearPreview("")
        }
    }

    /**
     * Fades out the player container, releases any previous player and builds a new one bound to
     * playerView. It also attaches the listener that reveals the container once playback is ready.
     * With true, the audio attributes let the player handle audio focus.
     */
    private fun initPlayer() {

        animator.fadeOut(arrayOf(binding!!.playerContainer), 600)

        player?.release()
        player = PlayerFactory().createPlayer(mContext, playerView)
        player?.addListener(PlayerEventListener(binding!!.previewImage, playerView!!, animator, binding!!.playerContainer))
        player?.setAudioAttributes(AudioAttributes.DEFAULT, true)
        player?.setPlayWhenReady(true)
        playerView!!.setPlayer(player)
        playerView!!.hideController()

        player?.prepare()
    }

    /**
     * Debounces selections: removing the pending post first means only the last selection within
     * 100 ms is rendered.
     */
    fun schedulePreviewUpdate() {
        previewHandler.removeCallbacks(previewRunnable)
        previewHandler.postDelayed(previewRunnable, 100)
    }

    /**
     * Called on every selection; it stops any clip and empties the panel before the new item is
     * drawn, so texts from the old item never mix with the new ones.
     */
    fun showSelectedItem(data: Any?) {
        if (player?.isPlaying == true)
            player?.stop()

        animator.fadeOut(arrayOf(binding!!.playerContainer), 600)

        clearPreview("updatePreview")
        currentItem = data  // Just store the data, actual processing happens in runnable
        schedulePreviewUpdate()
    }

    /**
     * Like schedulePreviewUpdate, removing the earlier post means only the newest item starts
     * playing, 2000 ms after its last request.
     */
    fun schedulePlayback(data: Any?) {
        currentItem = data
        bannerHandler.removeCallbacks(playbackRunnable)
        bannerHandler.postDelayed(playbackRunnable, 2000)
    }

    /**
     * Reached after a movie's details load. It shows the details and title logo, then queues
     * playback of the stored movie item.
     */
    override fun onMovieSelected(info: Any) {
        if (info is MediaInfoModel) {
            val movieResponse = info
            setInfo("movie", movieResponse)
            loadTmdbLogo(movieResponse)
            schedulePlayback(currentItem)
        }
    }

    private fun loadTmdbLogo(movieResponse: MediaInfoModel) {
        val tmdbId = movieResponse.tmdb_id
        if (tmdbId != null) {
            // Asks the movie-details endpoint on TitleLogoLoader.apiHost for this tmdb_id, with
            // image data appended to the response.
            val url =
                TitleLogoLoader.apiHost + "/3/movie/" + tmdbId + "?api_key=YOUR_TMDB_API_KEY&append_to_response=images,release_dates"
            ApiRequestTask(
                mContext,
                11011,
                url,
                null,
                object : RequestCallback {
                    // Filled by onResponse; onSuccess loads it into previewTitle, or clears that
                    // view when it is still empty.
                    var logo: String = ""

                    override fun onSuccess() {
                        if (logo.isNotEmpty()) {
                            Glide.with(mContext).load(logo).into(binding!!.previewTitle)
                        } else {
                            Glide.with(mContext).clear(binding!!.previewTitle)
                        }
                    }

                    override fun onResponse(response: String?) {
                        if (response != null && response.length > 0) {
                            val json = JSONObject(response)
                            json.has("vote_average")
                            // Takes the first logo whose iso_639_1 is "en" and that has a
                            // file_path. Its full URL is TitleLogoLoader.imageHost +
                            // "/t/p/original" + path, so a path of /abc.png gives
                            // imageHost/t/p/original/abc.png. Later matches are ignored because of
                            // the break.
                            if (json.has("images")) {
                                val imageObject = json.getJSONObject("images")
                                if (imageObject.getJSONArray("logos") != null) {
                                    val logos = imageObject.getJSONArray("logos")
                                    if (logos.length() > 0) {
                                        for (i in 0 until logos.length()) {
                                            val logoObject = logos.getJSONObject(i)
                                            if (logoObject.has("iso_639_1")) {
                                                val iso_639_1 =
                                                    logoObject.getString("iso_639_1")
                                                UtilMethods.printLog(
                                                    TAG,
                                                    "getTMDBInfo:  $iso_639_1"
                                                )
                                                if (iso_639_1 == "en") {
                                                    if (logoObject.has("file_path")) {
                                                        logo =
                                                            TitleLogoLoader.imageHost + "/t/p/original" + logoObject.getString(
                                                                "file_path"
                                                            )
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        UtilMethods.printLog(
                                            TAG,
                                            "getTMDBInfo array length..: " + logos.length()
                                        )
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(error: String?, errorCode: Int) {
                    }

                    override fun onStreamReceived(`in`: InputStream?) {}

                    override fun onComplete() {}

                    override fun getRequestBody(): ApiRequestBody? {
                        return null
                    }

                    override fun getParams(): HashMap<String, String>? {
                        return null
                    }
                }).execute()
        }
    }

    /**
     * Replaces currentItem with the loaded series info before queuing playback, so
     * playbackRunnable works from that object; only a SeriesInfoModel with episodes produces a
     * URL.
     */
    override fun onSeriesSelected(info: Any, seriesInfo: Any) {
        if (info is MediaInfoModel) {
            currentItem = seriesInfo
            val series = info
            setInfo("series", series)
            schedulePlayback(currentItem)
            // The series name is passed both as the title and as the last argument of loadLogo.
            TitleLogoLoader().loadLogo(
                series.name,
                mContext,
                binding!!.previewTitle,
                null,
                series.name
            )
        }
    }

    override fun onVisibilityChange(visibility: Int) {}

    // Loads the schedule info of the model after a short delay
    private fun scheduleInfoUpdate(data: BaseModel) {
        // Debounced like the other schedulers: a new call within 200 ms replaces both the pending
        // model and the queued run.
        pendingModel = data
        delayHandler.removeCallbacks(infoRunnable)
        delayHandler.postDelayed(infoRunnable, 200)
    }

    val delayHandler = Handler(Looper.getMainLooper())
    /**
     * Hands the latest pending model, together with this fragment, to
     * NetflixChannelPreviewEpgTask.
     */
    val infoRunnable = Runnable {
        pendingModel?.let { model ->
            NetflixChannelPreviewEpgTask(model, this).execute()
        }
    }

    /**
     * A value above 1 gets "'s" appended: (2, "episode") gives "2 episode's", while 1 or 0 keeps
     * the word unchanged.
     */
    private fun formatCountLabel(value: Int, singular: String): String {
        return if (value > 1) "$value $singular's" else "$value $singular"
    }

    /**
     * Fills the info and plot lines from loaded movie or series details, and swaps in the backdrop
     * image when back_image is set. A missing plot becomes "".
     */
    fun setInfo(type: String, data: MediaInfoModel) {
        Log.e(TAG, "setInfo: called ")

        val img = if (data != null && mContext != null) data.back_image else null
        val plotInfo =
            if (data.plot != null && data.plot!!.isNotEmpty()) data.plot else ""
        // The release date (empty when missing), followed by " | genre" only if a genre is
        // present.
        val info = (data.release_date ?: "") + if (data.genre != null && data.genre!!
                .isNotEmpty()
        ) " | " + data.genre else ""

        // Pairs each text view with its string, so previewInfo gets the date and genre line and
        // previewPlot gets the plot.
        animator.animateTexts(
            listOf(binding!!.previewInfo, binding!!.previewPlot) zip listOf(info, plotInfo)
        )

        img?.let {
            animator.loadImage(binding!!.previewImage, it, R.drawable.vod_bg)
        }

        selectedItem?.let { Log.e(TAG, "setInfo: called " + it.javaClass) }

    }

    /**
     * Shows the remaining time at once, then once a minute. The first tick comes after one minute,
     * so the remaining time is milliSeconds − (tick + 1) × 60000. For 150000 ms, it shows 2.5 min,
     * then 90000, then 30000. On the third tick the value is −30000, so the line is emptied and
     * the timer disposed.
     */
    fun startCountdown(milliSeconds: Long) {
        val timeLeft = String.format("~ %s", TimeFormatter.formatDuration(milliSeconds))
        animator.animateTexts(
            listOf(binding!!.previewInfo) zip listOf(TimeFormatter.toDisplayText(timeLeft))
        )

        // Disposing first ensures only one countdown writes to previewInfo at a time.
        timerDisposable?.dispose()
        // Ticks once a minute to refresh the remaining time
        timerDisposable =
            Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { tick: Long ->
                    val remaining = milliSeconds - (tick + 1) * 60000

                    // At or below zero, the info line is emptied instead of showing a negative
                    // duration.
                    val title =
                        if (remaining <= 0) ""
                        else String.format("~ %s", TimeFormatter.formatDuration(remaining))
                    animator.animateTexts(
                        listOf(binding!!.previewInfo) zip listOf(TimeFormatter.toDisplayText(title))
                    )

                    if (remaining <= 0) {
                        timerDisposable?.dispose()
                    }
                }
    }

    /**
     * Each player built by initPlayer gets its own listener, which holds the preview image, the
     * player view and the container to reveal.
     */
    class PlayerEventListener(
        var preview_image: ImageView,
        var playerView: StyledPlayerView,
        var animator: PreviewAnimator,
        var view: View?
    ) :
        Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Log.e(TAG, "onPlayerStateChanged playWhenReady: $playWhenReady")
            Log.e(TAG, "onPlayerStateChanged state: " + (playbackState == Player.STATE_READY))
            val isReady = (playbackState == Player.STATE_READY)
            // Reveals the clip only when the player is ready and set to play. The still image is
            // fully replaced, faded out, and the container made visible and faded in over 600 ms.
            if (isReady && playWhenReady) {
                animator.loadImage(preview_image, "", R.drawable.empty)
                view?.visibility = View.VISIBLE
                animator.fadeOut(arrayOf(preview_image), 600)
                animator.fadeIn(arrayOf(view), 600)
            }
        }
    }

    override fun onResponse(response: String?) {}

    override fun onComplete() {}

    override fun onStreamReceived(`in`: InputStream?) {
    }

    /**
     * The guideline offset is screen width × banner height ÷ banner width. Multiplying before the
     * integer division keeps precision: a 1920-pixel screen with a height of 1 and a width of 4
     * gives 480 pixels.
     */
    fun applyBannerLayout() {
        // Sizes the banner guideline from the screen width and the banner aspect ratio
        val context = context ?: return
        // Without an attached context, the layout is left unchanged.
        val width = UtilMethods.getScreenWidth(context)
        val height = width * context.resources.getInteger(R.integer.channel_banner_height) /
                context.resources.getInteger(R.integer.channel_banner_width)

        val constraints = ConstraintSet()

        // The constraints are cloned from the current layout so that only the guideline moves when
        // they are applied back.
        constraints.clone(binding!!.bannerLayout)
        constraints.setGuidelineBegin(
            R.id.channel_preview_banner_guideline, height
        )
        constraints.applyTo(binding!!.bannerLayout)
    }
}
