package io.ads.neun

// A row presenter whose remembered state can be dropped before a new set of rows is shown.
interface ResettablePresenter {
    fun reset()
}
