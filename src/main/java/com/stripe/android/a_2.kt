package com.stripe.android

/** Helpers for the int-coded enums of the premium and browser screens. */
object a_2 {
    /** The parameter check the compiler placed on an enum argument; an int is never null. */
    @JvmStatic
    fun f(value: Int, name: String) {
    }

    /** The browser state's name for the log: 1 home, 2 page, 3 tab list. */
    @JvmStatic
    fun browserStateName(state: Int): String = when (state) {
        1 -> "HOME"
        2 -> "PAGE"
        3 -> "TABS"
        else -> "null"
    }
}
