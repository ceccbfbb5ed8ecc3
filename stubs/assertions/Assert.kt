// Stand-in for a document store's internal assertions (not served; Firestore).
package assertions

object Assert {
    @JvmStatic
    fun hardAssert(condition: Boolean, message: String, vararg args: Any?) {
        if (!condition) throw AssertionError("INTERNAL ASSERTION FAILED: " + String.format(message, *args))
    }
}
