/*
 * A row click flips the transaction's selected flag and asks the adapter to rebind that row. The
 * rebind then shows or hides the row's notes card.
 */
package app.ui.list

import android.view.View
import app.model.Transaction

class TransactionClickListener(
    val history: Transaction,
    val adapter: TransactionHistoryAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        history.selected = !history.selected
        adapter.notifyItemChanged(position)
    }
}
