package io.ads.neun

// The row and the item within that row that a rows screen has selected.
data class RowSelectionHolder(val rowIndex: Int = 0, val itemIndex: Int = 0)
