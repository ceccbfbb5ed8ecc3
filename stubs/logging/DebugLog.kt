// Stand-in for a media library's debug log (not served in this shape): warnings go to the Android log.
package logging

object DebugLog {
    /** Warns that the display could not be read, so frame timing is unknown. */
    @JvmStatic
    fun warn() {
        android.util.Log.w("FrameTiming", "no display: frame timing unknown")
    }
}
