/*
 * One click listener serves three uses, chosen by kind. Kind 0 copies a transaction's reference
 * text to the clipboard, kind 1 opens the ticket status screen, and any other value accepts a
 * refund dialog and then dismisses it. target and payload are untyped, so each branch casts them
 * to the types it expects. If kind does not match the objects passed in, the click throws
 * ClassCastException.
 */
package app.ui.list

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.model.Ticket
import app.tickets.TicketListAdapter
import app.ui.RefundDialog
import com.valtavo.newvpn.ui.tickets.TicketStatusActivity
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class TransactionActionClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (kind) {
            0 -> {

                val vh = target as TransactionHistoryAdapter.TransactionViewHolder
                // The text is read from the ObjectRef at click time, so it is whatever the adapter
                // last stored there when binding.
                val msg = payload as Ref.ObjectRef<String>

                val clipboard = vh.context.getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager?

                val data = ClipData.newPlainText("", msg.element)
                // If the clipboard service is null, the copy is skipped, but the toast below still
                // shows.
                clipboard?.setPrimaryClip(data)

                Toast.makeText(
                    vh.context,
                    "Id's Copied to clipboard",
                    Toast.LENGTH_SHORT
                ).show()
            }

            1 -> {

                // Kind 1 opens the ticket status screen, passing the item's JSON under "data".
                val adapter = target as TicketListAdapter
                val item = payload as Ticket

                val intent = Intent(adapter.context, TicketStatusActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("data", Gson().toJson(item))
                }

                adapter.context.startActivity(intent)
            }

            else -> {

                val callback = target as RefundDialog.RefundCallback
                val dialog = payload as RefundDialog

                // The callback runs first, and the dialog is dismissed only if onAccept returns
                // without throwing.
                callback.onAccept()
                dialog.dialog.dismiss()
            }
        }
    }
}
