/*
 * Multipurpose click listener whose action is set by an integer kind and two untyped payloads,
 * cast inside onClick to the types that kind expects. Kind 0 builds a deletion confirmation
 * dialog: its Delete button goes to ShowEmailDialogClickListener kind 0, which starts the captcha
 * step, and its Cancel button goes to CancelDialogClickListener. Kind 1 forwards a notification to
 * the adapter's listener, and other kinds pass both payloads and the view to i_2.d.
 */
package app.ui.listeners

import android.app.AlertDialog
import android.view.View
import androidx.core.content.ContextCompat
import app.board.MessageBoardAdapter
import app.notifications.Notification2
import com.valtavo.newvpn.ui.account.AccountFragment
import com.xcomplus.vpn.R
import im.crisp.client.internal.c.b_2
import im.crisp.client.internal.c.f_2
import im.crisp.client.internal.r.i_2

// kind 0 asks to confirm the account deletion, kind 1 forwards a notification click
class ActionClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // For kind 0, first must be the email and second the fragment. Pairing a kind with
                // the wrong payload types throws ClassCastException at click time.
                val emailId = first as String
                val fragment2 = second as AccountFragment
                val messageText =
                    "By submitting this $emailId account deletion request you are acknowledging that your account and personal details will be permanently deleted. You agree that there is no way to reverse this decision. Upon submitting this request, the account will be deleted. You will no longer have access to Sampleguard account. If you have any active subscription for Sampleguard account, Please make sure to cancel your subscription ."
                // requireActivity throws if the fragment is detached by the time the click
                // arrives.
                val alertDialog: AlertDialog = AlertDialog.Builder(fragment2.requireActivity(), R.style.AlertDialogCustom)
                    .setTitle("Confirm Account Deletion").setMessage(messageText)
                    .setPositiveButton("Delete", ShowEmailDialogClickListener(fragment2, 0))
                    .setNegativeButton("Cancel", CancelDialogClickListener(0)).create()
                alertDialog.show()
                // AlertDialog buttons exist only after show(), so the colouring must follow it.
                val button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                // getButton can return null, so each colour change is guarded separately.
                if (button != null) {
                    button.setTextColor(
                        ContextCompat.getColor(
                            fragment2.requireContext(),
                            R.color.colorDan
                        )
                    )
                }
                val button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                if (button2 != null) {
                    button2.setTextColor(
                        ContextCompat.getColor(
                            fragment2.requireContext(),
                            R.color.colorPrimary
                        )
                    )
                }
                return
            }
            1 -> {
                val adapter = first as MessageBoardAdapter
                val data = second as Notification2
                // If the adapter has no listener, the click does nothing rather than fail.
                val it = adapter.mlistener
                if (it != null) {
                    it.onNotificationClick(data)
                }
                return
            }
            else -> {
                i_2.d(first as b_2, second as f_2, view)
                return
            }
        }
    }
}
