package dialogs

import android.app.Activity
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dialogparts.DialogButton
import dialogparts.DialogMessage
import titles.TitleText

/** A MaterialDialog with a title, a message and two buttons, built from the dialog parts. */
class MessageDialog(
    activity: Activity,
    title: TitleText,
    message: DialogMessage,
    cancelable: Boolean,
    positiveButton: DialogButton,
    negativeButton: DialogButton
) {
    private val dialog: MaterialDialog = MaterialDialog.Builder(activity)
        .setTitle(title.text, title.alignment)
        .setMessage(
            when (message) {
                is DialogMessage.Text -> message.text
            },
            message.alignment
        )
        .setCancelable(cancelable)
        .setPositiveButton(positiveButton.text, positiveButton.listener)
        .setNegativeButton(negativeButton.text, negativeButton.listener)
        .build()

    fun show() = dialog.show()
}
