// Stand-in for a media library's media period (not served in this shape): marked released when it is let go.
package source

class MediaPeriod {
    @JvmField
    var released = false
}
