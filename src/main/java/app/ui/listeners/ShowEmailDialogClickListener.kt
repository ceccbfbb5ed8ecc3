/*
 * Dialog button listener that, for kind 0, opens the account fragment's captcha dialog wired to
 * DeleteAccountCaptchaListener, so a solved captcha sends the deletion request. Other kinds pass
 * the fragment, dialog and button to c_2.h.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.valtavo.newvpn.ui.account.AccountFragment
import im.crisp.client.internal.u.c_2

// kind 0 shows the captcha dialog before deleting the account
class ShowEmailDialogClickListener(
    private val fragment: Fragment,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val accountFragment = fragment as AccountFragment
                val captchaListener = DeleteAccountCaptchaListener(accountFragment)
                val tracker = accountFragment.tracker
                // The listener is set before show, so a result can only reach the deletion flow.
                tracker.listener = captchaListener
                // Because the dialog is not cancelable, back presses and outside touches cannot
                // dismiss the captcha.
                tracker.setCancelable(false)
                val args = Bundle()
                args.putString("from", "email")
                tracker.setArguments(args)
                tracker.show(
                    accountFragment.requireActivity().supportFragmentManager,
                    tracker.getTag()
                )
                return
            }
            else -> {
                // Any kind other than 0 casts the fragment to c_2, which throws if the fragment is
                // of another type.
                c_2.h(fragment as c_2, dialog, which)
                return
            }
        }
    }
}
