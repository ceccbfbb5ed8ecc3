// Stand-in for a media library's listener sink (not served in this shape): takes each listener in turn.
package util

fun interface Sink {
    fun accept(listener: Any?)
}
