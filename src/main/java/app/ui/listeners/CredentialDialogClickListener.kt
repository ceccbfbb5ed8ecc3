/*
 * Dialog button listener whose payload is cast according to kind. Kind 0 logs out the account
 * fragment and closes the dialog. Other kinds read credentials from the dialog and pass them to an
 * HttpAuthHandler.
 */
package app.ui.listeners

import android.app.Dialog
import android.content.DialogInterface
import android.webkit.HttpAuthHandler
import android.widget.EditText
import com.valtavo.newvpn.ui.account.AccountFragment
import com.xcomplus.vpn.R

// kind 0 confirms the logout, any other value answers an HTTP auth request
class CredentialDialogClickListener(
    private val payload: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val fragment = payload as AccountFragment
                // The dialog is dismissed only after logout returns.
                fragment.logout(fragment.isTelevision)
                dialog.dismiss()
            }
            else -> {
                val handler = payload as HttpAuthHandler
                // The dialog must be a Dialog holding EditTexts with the ids username and
                // password. Empty fields are sent as empty strings.
                val username = (dialog as Dialog).findViewById<EditText>(R.id.username).text.toString()
                val password = (dialog as Dialog).findViewById<EditText>(R.id.password).text.toString()
                handler.proceed(username, password)
            }
        }
    }
}
