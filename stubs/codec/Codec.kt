// Stand-in for a media library's codec selection (not served in this shape): codec facts and the scoring hooks.
package codec

import app.callbacks2.Format

class CodecInfo(@JvmField val name: String, private val mimeTypes: Set<String>) {
    fun isFormatSupported(format: Format): Boolean = format.sampleMimeType in mimeTypes
}

class MediaCodecSelector {
    fun interface Filter {
        fun getScore(codecInfo: Any?): Int
    }
}

class CodecSelector {
    fun interface ScoreProvider<T> {
        fun getScore(o: T): Int
    }

    class QueryException(message: String) : Exception(message)
}
