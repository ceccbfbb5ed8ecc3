// Stand-in for an auth interop task under its decompiled name (not served; Firebase): hands a token failure message to its callback.
package q3

class b_2(private val callback: Any?, private val message: String?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        (callback as? (String?) -> Unit)?.invoke(message)
    }
}
