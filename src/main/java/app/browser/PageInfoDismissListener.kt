package app.browser

import android.content.DialogInterface

/** Closes the page info dialog. */
class PageInfoDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
