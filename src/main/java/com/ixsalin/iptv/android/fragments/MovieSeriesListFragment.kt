/*
 * Shows a dialog with the episode names of a season, marks the one playing, and plays the episode
 * that is tapped. show packs the connection, the episode list and the active index into arguments,
 * and onCreateView reads them back under the same keys. Every list element is cast to
 * SeriesInfoModel.Episodes, both for the title and for the names, so the list may hold only
 * episodes.
 */
package com.ixsalin.iptv.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.SeriesInfoModel
import io.ads.neun.PlayerUtils
import uk.jhony.hd.player.R

/**
 * The episodes of the season being played, the playing one checked. Choosing another episode
 * plays it in the player chosen for series.
 */
class MovieSeriesListFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_movie_series_list, container, false)
        val arguments = requireArguments()
        val connectionInfoModel: ConnectionInfoModel? = arguments.getParcelable(ARG_CONNECTION)
        // A missing list becomes empty, which leaves the layout's title unchanged and the list
        // empty.
        val episodes: ArrayList<BaseModel> = arguments.getParcelableArrayList(ARG_EPISODES) ?: ArrayList()
        // getInt falls back to 0 when the argument is absent.
        val activeIndex = arguments.getInt(ARG_ACTIVE_INDEX)
        episodes.firstOrNull()?.let { view.findViewById<TextView>(R.id.tv_episodes_title)!!.text = (it as SeriesInfoModel.Episodes).season }
        val listView = view.findViewById<ListView>(R.id.list_episodes)!!
        // The adapter's positions match the indices of episodes, so a click position indexes the
        // list directly.
        listView.adapter = ArrayAdapter(
            requireContext(), R.layout.item_home_dialog_text, episodes.map { (it as SeriesInfoModel.Episodes).name }
        )
        listView.setItemChecked(activeIndex, true)
        listView.setSelection(activeIndex)
        // The tapped row is checked before playback starts, and the dialog stays open.
        listView.setOnItemClickListener { _, _, position, _ ->
            listView.setItemChecked(position, true)
            // The whole list and the position are passed along with the tapped episode; the player
            // choice comes from the series preference at the time of the click.
            PlayerUtils.play(
                requireActivity(), connectionInfoModel, episodes[position],
                MyApplication.getInstance().prefManager.playerForSeries, episodes, position, null, false
            )
        }
        return view
    }

    companion object {
        const val TAG = "MovieSeriesListFragment"
        /**
         * These keys are shared by show, which writes them, and onCreateView, which reads them.
         */
        private const val ARG_CONNECTION = "connectionInfoModel"
        private const val ARG_EPISODES = "episodes"
        private const val ARG_ACTIVE_INDEX = "activeIndex"

        @JvmStatic
        // A season list that was not found shows the episode alone.
        fun show(
            item: BaseModel,
            connectionInfoModel: ConnectionInfoModel?,
            episodes: List<BaseModel>,
            activity: FragmentActivity,
            activeIndex: Int
        ) {
            val fragment = MovieSeriesListFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_CONNECTION, connectionInfoModel)
                // If episodes is empty, it becomes [item]; an activeIndex of 0 then marks that
                // item. The list is copied into an ArrayList because putParcelableArrayList
                // requires one.
                putParcelableArrayList(ARG_EPISODES, ArrayList(episodes.ifEmpty { listOf(item) }))
                putInt(ARG_ACTIVE_INDEX, activeIndex)
            }
            fragment.show(activity.supportFragmentManager, TAG)
        }
    }
}
