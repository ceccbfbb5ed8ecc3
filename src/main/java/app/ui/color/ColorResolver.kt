package app.ui.color

import common.Logger2
import android.content.Context

/**
 * Resolves a color resource against the context's theme and returns it as a packed color value.
 */
object ColorResolver {
    /**
     * The color is resolved against the context's theme, so a themed color can give a different
     * value under each theme.
     */
    fun resolveColor(context: Context, id: Int): Long {
        val rawValue = Logger2.toColorLong(context.resources.getColor(id, context.theme))
        return rawValue
    }
}
