/*
 * Click handler for the account screen that starts one of two activities from the account
 * fragment. The target is picked by the kind given at construction, so it is fixed once the
 * listener is built.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import com.valtavo.newvpn.ui.account.AccountFragment
import com.valtavo.newvpn.ui.history.TransactionHistoryFragment
import com.valtavo.newvpn.ui.tickets.HelpActivity

// kind 0 opens the transaction history, any other value opens the help screen
class AccountNavigationClickListener(
    private val fragment: AccountFragment,
    private val kind: Int
) : View.OnClickListener {
    /**
     * Any kind other than 0, including negative values, opens the help screen.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.startActivity(Intent(fragment.activity, TransactionHistoryFragment::class.java))
                return
            }
            else -> {
                fragment.startActivity(Intent(fragment.activity, HelpActivity::class.java))
                return
            }
        }
    }
}
