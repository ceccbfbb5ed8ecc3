/*
 * Success listener for a Firebase short dynamic link request. It saves the link on the account
 * fragment. When built with shouldShare, it then opens a share chooser whose invitation text ends
 * with that link.
 */
package app.ui.listeners

import android.content.Intent
import com.google.android.gms.tasks.OnSuccessListener
import com.valtavo.newvpn.ui.account.AccountFragment
import com.google.firebase.dynamiclinks.ShortDynamicLink as f_2

// Stores the short link and, if asked, shares it as an invitation
class ShareLinkSuccessListener(
    private val fragment: AccountFragment,
    private val shouldShare: Boolean
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        val linkData = result as f_2
        try {
            val shortLink = linkData.shortLink
            // A null link makes the assertion throw, and the catch returns early. The fragment's
            // stored link is then left unchanged and nothing is shared.
            fragment.shortLink = shortLink!!
        } catch (e: Exception) {
            return
        }
        if (shouldShare) {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                val shareText =
                    "\nI am delighted to invite you on Sampleguard, make your devices safe and secure by activating a premium plan.. Hurry!\n\n" + fragment.shortLink
                val startingIntent = shareIntent.putExtra(Intent.EXTRA_TEXT, shareText).setType("text/plain")
                // Exceptions while starting the chooser are caught and ignored.
                fragment.startActivity(Intent.createChooser(startingIntent, "Share via"))
            } catch (e2: Exception) {
            }
        }
    }
}
