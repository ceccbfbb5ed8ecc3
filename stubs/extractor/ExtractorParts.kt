// Stand-in for a media library's extractor helpers (not served in this shape): seeking, stream facts and the extension lookup.
package extractor

import java.lang.reflect.Constructor

class BinarySearchSeeker {
    fun interface SeekTimestampConverter {
        fun timeUsToTargetTime(timeUs: Long): Long
    }
}

class StreamMetadata(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)

class DefaultExtractors {
    class Listener {
        /** Supplies the constructor of an optional extractor, or null when it is not there. */
        fun interface Option {
            fun getConstructor(): Constructor<*>?
        }
    }
}
