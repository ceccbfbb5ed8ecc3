/*
 * Click listener with two roles chosen by kind. Kind 0 starts the Crisp chat activity for the
 * account's email. Any other kind runs a leanback dialog button's callback and may close the
 * dialog.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import com.valtavo.newvpn.ui.account.AccountFragment
import app.ui.LeanbackDialogFragment
import im.crisp.client.ChatActivity
import im.crisp.client.Crisp

// kind 0 opens the support chat, any other value handles a dialog button
class ChatOrButtonClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = first as AccountFragment
                val emailId = second as String
                val intent = Intent(fragment.activity, ChatActivity::class.java)
                // The email is set on Crisp before the chat activity starts, so the chat opens
                // with that user already set.
                Crisp.setUserEmail(emailId)
                fragment.startActivity(intent)
                return
            }
            else -> {
                val btn = first as LeanbackDialogFragment.ButtonEntry
                val dialog = second as LeanbackDialogFragment
                val it = btn.listener
                if (it != null) {
                    // The button's listener receives the fragment's underlying Dialog and 0 as the
                    // which argument.
                    it.onClick(dialog.getDialog(), 0)
                }
                // Dismissal comes after the callback and happens even when the button has no
                // listener.
                if (dialog.dismissOnClick) {
                    dialog.dismiss()
                }
                return
            }
        }
    }
}
