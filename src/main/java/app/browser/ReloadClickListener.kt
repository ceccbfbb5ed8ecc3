package app.browser

import android.content.DialogInterface

class ReloadClickListener(
    private val owner: BrowserFragment,
    private val url: String?,
    private val extra: String
) : DialogInterface.OnClickListener {
    /**
     * The button index is ignored. A null url makes every click a no-op.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (url != null) owner.openUrl(url, extra)
    }
}
