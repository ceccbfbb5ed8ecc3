// Stand-in for the common component registrar (not served; Firebase): makes a value fit a "name/version" entry of a space-separated list.
package com.google.firebase

object FirebaseCommonRegistrar {
    @JvmStatic
    fun a(value: String): String = value.replace(' ', '_').replace('/', '_')
}
