// Stand-in for a media library's sample stream wrapper (not served in this shape): prepared once its queues are built.
package streaming

class SampleStreamWrapper {
    @JvmField
    var queuesBuilt = false

    @JvmField
    var prepared = false

    fun maybeFinishPrepare() {
        if (queuesBuilt) prepared = true
    }
}
