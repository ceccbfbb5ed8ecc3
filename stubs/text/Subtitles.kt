// Stand-in for a media library's subtitle decoding (not served in this shape): no subtitle format is decoded here.
package text

import app.callbacks2.Format
import extractor.Extractor

class SubtitleDecoder(val format: Format)

interface SubtitleDecoderFactory {
    fun supportsFormat(format: Format): Boolean
    fun createDecoder(format: Format): SubtitleDecoder

    companion object {
        @JvmField
        val DEFAULT: SubtitleDecoderFactory = object : SubtitleDecoderFactory {
            override fun supportsFormat(format: Format): Boolean = false
            override fun createDecoder(format: Format): SubtitleDecoder =
                throw IllegalArgumentException("Unsupported subtitle format: " + format.sampleMimeType)
        }
    }
}

class SubtitleExtractor(val decoder: SubtitleDecoder, val format: Format) : Extractor
