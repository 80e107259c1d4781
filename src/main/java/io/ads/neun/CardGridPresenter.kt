/*
 * Declares only a callback told which card holder and item were clicked.
 */
package io.ads.neun

import androidx.leanback.widget.Presenter

class CardGridPresenter {
    interface ItemClickListener {
        fun onItemClicked(viewHolder: Presenter.ViewHolder, item: Any)
    }
}
