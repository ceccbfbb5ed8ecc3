/*
 * Holds one static composition local whose default, used when nothing is provided, is null.
 */
package app.holder

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object SharedHolder {
    private object NullProvider : () -> Any? {
        override fun invoke(): Any? = null
    }

    @JvmField
    val lazyValue: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf(NullProvider)
}
