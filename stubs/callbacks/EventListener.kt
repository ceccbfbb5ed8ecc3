// Stand-in for a media library's plain event listener (not served in this shape).
package callbacks

fun interface EventListener {
    fun onEvent()
}
