// Stand-in for a media library's item types (not served in this shape) under the names the glue uses: media state, metadata, device, formats and cues.
package app.callbacks2

class DeviceInfo(val playbackType: Int, val minVolume: Int, val maxVolume: Int)

class MediaMetadata(val title: CharSequence? = null)

open class Format(@JvmField val sampleMimeType: String?)

class TrackFormat(sampleMimeType: String?) : Format(sampleMimeType)
