/*
 * Background task that reads the menu entries, keeps those marked shown and, on the main thread,
 * puts them into the caller's menuList and a new adapter before showing the fragment's dialog. The
 * adapter reads menuList directly, so it shows whatever that list holds.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.models.MenuModel
import io.ads.neun.BackgroundTask
import uk.jhony.hd.player.R

/**
 * Loads the shown menu entries into menuList, lists their names in the recycler view and shows the
 * fragment's menu dialog that holds it.
 */
class MenuLoaderTask(
    private val menuList: ArrayList<MenuModel>,
    private val context: Context?,
    private val recyclerView: RecyclerView,
    private val fragment: NetflixEpisodeRow
) : BackgroundTask<Void, List<MenuModel>>() {

    override fun doInBackground(vararg params: Void?): List<MenuModel> {
        // context must be non-null here, or !! throws on the worker thread.
        return AppDatabase.getDatabase(context!!).menuList.filter { it.isMenuShown }
    }

    override fun onPostExecute(result: List<MenuModel>) {
        // menuList is refilled in place, so the caller's list object itself is updated rather than
        // swapped.
        menuList.clear()
        menuList.addAll(result)
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_dialog_text, parent, false)
                // Rows are made focusable so they can be reached with a remote's D-pad.
                view.isFocusable = true
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = menuList[position].menuName
            }

            override fun getItemCount(): Int = menuList.size
        }
        fragment.dialog.show()
    }
}
