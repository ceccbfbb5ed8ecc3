package titles

import dialogparts.TextAlignment

/** A dialog's title: its style flags, text and alignment. */
class TitleText(val style: Int, val text: String, val alignment: TextAlignment)
