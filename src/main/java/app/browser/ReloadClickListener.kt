package app.browser

import android.content.DialogInterface

class ReloadClickListener(
    private val owner: BrowserFragment,
    private val str: String?,
    private val extra: String
) : DialogInterface.OnClickListener {
    /**
     * The button index is ignored. A null str makes every click a no-op.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (str != null) owner.openUrl(str, extra)
    }
}
