package app.holder

import g0.b3_2
import g0.k0_2

object SharedHolder {
    // Default value factory; always supplies null
    private object NullProvider : pm.a_2 {
        override fun invoke(): Any? = null
    }

    @JvmField
    val lazyValue: b3_2 = k0_2.c(NullProvider)
}
