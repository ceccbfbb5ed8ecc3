// Stand-in for a media library's stream format (not served in this shape): the format fields, set through a builder and rebuilt from a bundle.
package media

import androidx.room.c_2
import app.callbacks2.MediaInfo
import drm.DrmInitData
import metadata.Metadata
import video.ColorInfo

class Format(builder: Builder) : app.callbacks2.Format(builder.sampleMimeType), MediaInfo {
    @JvmField val id: String? = builder.id
    @JvmField val label: String? = builder.label
    @JvmField val language: String? = builder.language
    @JvmField val selectionFlags: Int = builder.selectionFlags
    @JvmField val roleFlags: Int = builder.roleFlags
    @JvmField val averageBitrate: Int = builder.averageBitrate
    @JvmField val peakBitrate: Int = builder.peakBitrate
    @JvmField val codecs: String? = builder.codecs
    @JvmField val metadata: Metadata? = builder.metadata
    @JvmField val containerMimeType: String? = builder.containerMimeType
    @JvmField val maxInputSize: Int = builder.maxInputSize
    @JvmField val initializationData: List<ByteArray> = builder.initializationData
    @JvmField val drmInitData: DrmInitData? = builder.drmInitData
    @JvmField val subsampleOffsetUs: Long = builder.subsampleOffsetUs
    @JvmField val width: Int = builder.width
    @JvmField val height: Int = builder.height
    @JvmField val frameRate: Float = builder.frameRate
    @JvmField val rotationDegrees: Int = builder.rotationDegrees
    @JvmField val pixelWidthHeightRatio: Float = builder.pixelWidthHeightRatio
    @JvmField val projectionData: ByteArray? = builder.projectionData
    @JvmField val stereoMode: Int = builder.stereoMode
    @JvmField val colorInfo: ColorInfo? = builder.colorInfo
    @JvmField val channelCount: Int = builder.channelCount
    @JvmField val sampleRate: Int = builder.sampleRate
    @JvmField val pcmEncoding: Int = builder.pcmEncoding
    @JvmField val encoderDelay: Int = builder.encoderDelay
    @JvmField val encoderPadding: Int = builder.encoderPadding
    @JvmField val accessibilityChannel: Int = builder.accessibilityChannel
    @JvmField val cryptoType: Int = builder.cryptoType

    /** Unset numbers are [NO_VALUE]; unset texts and objects are null. */
    class Builder {
        @JvmField var id: String? = null
        @JvmField var label: String? = null
        @JvmField var language: String? = null
        @JvmField var selectionFlags = 0
        @JvmField var roleFlags = 0
        @JvmField var averageBitrate = NO_VALUE
        @JvmField var peakBitrate = NO_VALUE
        @JvmField var codecs: String? = null
        @JvmField var metadata: Metadata? = null
        @JvmField var containerMimeType: String? = null
        @JvmField var sampleMimeType: String? = null
        @JvmField var maxInputSize = NO_VALUE
        @JvmField var initializationData: List<ByteArray> = emptyList()
        @JvmField var drmInitData: DrmInitData? = null
        @JvmField var subsampleOffsetUs = Long.MAX_VALUE
        @JvmField var width = NO_VALUE
        @JvmField var height = NO_VALUE
        @JvmField var frameRate = NO_VALUE.toFloat()
        @JvmField var rotationDegrees = 0
        @JvmField var pixelWidthHeightRatio = 1f
        @JvmField var projectionData: ByteArray? = null
        @JvmField var stereoMode = NO_VALUE
        @JvmField var colorInfo: ColorInfo? = null
        @JvmField var channelCount = NO_VALUE
        @JvmField var sampleRate = NO_VALUE
        @JvmField var pcmEncoding = NO_VALUE
        @JvmField var encoderDelay = 0
        @JvmField var encoderPadding = 0
        @JvmField var accessibilityChannel = NO_VALUE
        @JvmField var cryptoType = 0
    }

    companion object {
        const val NO_VALUE = -1

        @JvmField
        val DEFAULT = Format(Builder())

        @JvmField
        val CREATOR: MediaInfo.Creator = c_2(1)

        @JvmStatic
        fun keyForField(field: Int): String = field.toString(36)

        /** The key of the [index]th initialization data entry, after the 13 numbered fields. */
        @JvmStatic
        fun keyForInitializationData(index: Int): String = keyForField(12) + "_" + index.toString(36)
    }
}
