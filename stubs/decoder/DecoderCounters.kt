// Stand-in for a media library's decoder counters (not served in this shape).
package decoder

class DecoderCounters {
    @JvmField var decoderInitCount = 0
    @JvmField var renderedOutputBufferCount = 0
}
