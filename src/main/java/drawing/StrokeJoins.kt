package drawing

/** Names of the stroke join values (0 miter, 1 round, 2 bevel). */
object StrokeJoins {
    @JvmStatic
    fun toString(join: Int): String = when (join) {
        0 -> "Miter"
        1 -> "Round"
        2 -> "Bevel"
        else -> "Unknown"
    }
}
