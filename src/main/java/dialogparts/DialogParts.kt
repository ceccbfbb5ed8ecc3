package dialogparts

import dev.shreyaspatil.MaterialDialog.AbstractDialog

/** Where a dialog's text lines up; MaterialDialog's own alignment. */
typealias TextAlignment = dev.shreyaspatil.MaterialDialog.model.TextAlignment

/** A dialog button: its label and what a tap runs. */
class DialogButton(val text: String, val listener: AbstractDialog.OnClickListener)

/** A dialog's message and its alignment. */
sealed class DialogMessage(val alignment: TextAlignment) {
    class Text(val text: String, alignment: TextAlignment) : DialogMessage(alignment)
}
