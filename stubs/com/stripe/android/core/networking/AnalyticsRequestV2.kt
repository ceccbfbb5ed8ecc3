// Stand-in for Stripe's analytics request (not served): only the ordering of its parameters, by name.
package com.stripe.android.core.networking

object AnalyticsRequestV2 {
    /** Orders parameter entries (or pairs) by their name. */
    @JvmStatic
    fun a(o1: Any?, o2: Any?): Int = name(o1).compareTo(name(o2))

    private fun name(o: Any?): String = when (o) {
        is Map.Entry<*, *> -> o.key.toString()
        is Pair<*, *> -> o.first.toString()
        else -> o.toString()
    }
}
