package io.ads.neun

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

/**
 * The home rows: flat cards (no zoom, dimming or shadow). A row shown again under the same title
 * comes back on the card it had selected, until reset() forgets those positions.
 */
class CustomListRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false), ResettablePresenter {
    /**
     * Keyed by row title: rows that share a title also share a remembered position.
     */
    private val selectedPositions = HashMap<String, Int>()

    init {
        shadowEnabled = false
        selectEffectEnabled = false
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        val row = item as ListRow
        // With no saved position for this title, the grid keeps its position from binding.
        val position = selectedPositions[row.headerItem?.name] ?: return
        // Skipped if the row now has fewer cards than the saved position.
        if (position < row.adapter.size()) {
            (holder as ViewHolder).gridView.selectedPosition = position
        }
    }

    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        val title = (holder.row as? ListRow)?.headerItem?.name
        if (title != null) {
            // Saved before super unbinds, while the grid still holds its selection.
            selectedPositions[title] = (holder as ViewHolder).gridView.selectedPosition
        }
        super.onUnbindRowViewHolder(holder)
    }

    override fun reset() {
        selectedPositions.clear()
    }
}
