package drawing

/** Names of the stroke cap values (0 butt, 1 round, 2 square). */
object StrokeCaps {
    @JvmStatic
    fun toString(cap: Int): String = when (cap) {
        0 -> "Butt"
        1 -> "Round"
        2 -> "Square"
        else -> "Unknown"
    }
}
