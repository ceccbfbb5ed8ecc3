// Stand-in for a media library's frame timing (not served in this shape): the frame duration and render offset taken from the display.
package video

class FrameTimingHelper {
    @JvmField
    var frameDurationNs = 0L

    @JvmField
    var frameOffsetNs = 0L

    class DisplayWatcher {
        /** Told of the display's refresh rate. */
        interface FrameListener
    }
}
