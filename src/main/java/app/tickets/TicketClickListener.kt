/*
 * Handles a click for two unrelated screens, chosen by id. Id 0 validates and submits a
 * help-request form. Any other id declines a refund once a checkbox is ticked. What owner, target
 * and view2 mean depends on id, and each branch casts them to its own types.
 */
package app.tickets

import android.view.KeyEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText

import com.valtavo.newvpn.ui.tickets.HelpRequestActivity
import com.xcomplus.vpn.R

import app.ui.RefundDialog

class TicketClickListener(
    val owner: KeyEvent.Callback,
    val target: Any,
    val view2: Any,
    val id: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (id) {
            0 -> {
                val activity = owner as HelpRequestActivity
                val view =   target as AutoCompleteTextView
                val reason = view2 as AutoCompleteTextView
                val edrComments = activity.findViewById<EditText>(R.id.comments)
                val comments = edrComments.text.toString()
                // The checks run in order and stop at the first failure, so only one field shows
                // an error per click. Comments need at least 10 characters: 9 fails and 10 passes.
                if (view.text.toString() == "") {
                    view.setError("Please select valid topic")
                } else if (reason.text.toString() == "") {
                    reason.setError("Please select valid reaso")
                } else if (comments == "" || comments.length < 10) {
                    edrComments.setError("Please add valid comments before submit")
                } else {
                    activity.customProgress.showProgress("Submitting, Please wait")
                    // Submits with the ticketId the activity holds, which TopicSelectedListener
                    // sets when a topic is picked.
                    activity.viewModel.repository.submitTicket(activity.ticketId,comments,reason.text.toString())

                }
            }
            else -> {

                val checkBox = owner as CheckBox
                val callbacks = target as RefundDialog.RefundCallback
                val dlg = view2 as RefundDialog
                // The decline callback runs only when the box is checked, and it runs before the
                // dialog is dismissed.
                if (checkBox.isChecked) {
                    callbacks.onDecline()
                    dlg.dialog.dismiss()
                }else{
                    checkBox.setError("Please accept terms before continue ")
                }

            }
        }
    }
}
