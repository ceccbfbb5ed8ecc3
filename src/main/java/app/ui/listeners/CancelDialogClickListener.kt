package app.ui.listeners

import android.content.DialogInterface

/** A dialog's cancel button: closes the dialog. */
class CancelDialogClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
