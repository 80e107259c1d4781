package io.ads.neun

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row

/** The rows of a rows screen, found by their titles. */
class RowsArrayAdapter(presenter: Presenter) : ArrayObjectAdapter(presenter) {

    fun setRows(rows: List<ListRow>) {
        clear()
        // Afterwards the adapter holds exactly rows, in their order.
        addAll(0, rows)
    }

    /** Replaces the first count rows by the given ones. */
    fun replaceRows(rows: List<ListRow>, count: Int) {
        // Rows after count stay, behind the new ones: replacing 3 rows by 2 moves the old row 3 to
        // index 2.
        removeItems(0, count)
        addAll(0, rows)
    }

    /** Index of the first row with this title, -1 when there is none. */
    fun indexOfRow(title: String): Int {
        for (i in 0 until size()) {
            // Every item must be a ListRow or the cast throws. A row without a header never
            // matches.
            if ((get(i) as ListRow).headerItem?.name == title) return i
        }
        return -1
    }

    fun indexOfItem(item: Any, row: Row): Int {
        // row must be a ListRow over an ArrayObjectAdapter, or the casts throw. Gives -1 when item
        // is not in it.
        return ((row as ListRow).adapter as ArrayObjectAdapter).indexOf(item)
    }
}
