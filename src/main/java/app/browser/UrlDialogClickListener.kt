/*
 * Dispatches a choice from a URL item list on the clicked index to the owning fragment: 0 passes
 * url to the chrome listener's onReceivedTitle, 1 copies it, 2 shows it in its own dialog, 3 opens
 * it, and 4 calls showUrl with extra.
 */
package app.browser

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import app.locations.DismissClickListener

class UrlDialogClickListener(
    private val owner: BrowserFragment,
    private val url: String,
    private val extra: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Indices outside 0 to 4 fall through and do nothing.
        when (which) {
            0 -> owner.chromeListener.onReceivedTitle(url)
            1 -> {
                // The clipboard gets url as plain text under the label "URL".
                val clip = ClipData.newPlainText("URL", url)
                (owner.context.getSystemService("clipboard") as ClipboardManager).setPrimaryClip(
                    clip
                )
            }
            2 -> {
                // The full URL goes in a separate dialog so a long address can be read whole.
                AlertDialog.Builder(owner.activity).setTitle("Full URL")
                    .setMessage(url)
                    .setPositiveButton("OK", DismissClickListener(2)).show()
            }
            3 -> owner.openUrl(url, null)
            4 -> {
                // Only this item uses extra. The other items act on url.
                owner.showUrl(null, extra)
            }
        }
    }
}
