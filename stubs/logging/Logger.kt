// Stand-in for a document store's logger (not served; Firestore): debug lines go to the Android log.
package logging

object Logger {
    @JvmStatic
    fun log(level: Int, tag: String, format: String, vararg args: Any?) {
        android.util.Log.println(if (level <= 1) android.util.Log.DEBUG else android.util.Log.WARN, tag, String.format(format, *args))
    }
}
