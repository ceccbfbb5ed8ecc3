// Stand-in for a media library's period (not served in this shape): told when its preparation is done.
package source

fun interface LoadablePeriod {
    fun finishPreparing()
}
