// Stand-in for a media library's item metadata (not served in this shape): the fields a bundle carries, set through a builder.
package media

import android.net.Uri
import android.os.Bundle
import app.callbacks2.MediaInfo

class MediaMetadata(builder: Builder) : MediaInfo {
    /** The values the builder held when this was made. */
    @JvmField
    val values: Builder = builder

    class Builder {
        @JvmField var title: CharSequence? = null
        @JvmField var artist: CharSequence? = null
        @JvmField var albumTitle: CharSequence? = null
        @JvmField var albumArtist: CharSequence? = null
        @JvmField var displayTitle: CharSequence? = null
        @JvmField var subtitle: CharSequence? = null
        @JvmField var description: CharSequence? = null
        @JvmField var userRating: Rating? = null
        @JvmField var overallRating: Rating? = null
        @JvmField var artworkData: ByteArray? = null
        @JvmField var artworkDataType: Int? = null
        @JvmField var artworkUri: Uri? = null
        @JvmField var trackNumber: Int? = null
        @JvmField var totalTrackCount: Int? = null
        @JvmField var folderType: Int? = null
        @JvmField var isPlayable: Boolean? = null
        @JvmField var recordingYear: Int? = null
        @JvmField var recordingMonth: Int? = null
        @JvmField var recordingDay: Int? = null
        @JvmField var releaseYear: Int? = null
        @JvmField var releaseMonth: Int? = null
        @JvmField var releaseDay: Int? = null
        @JvmField var writer: CharSequence? = null
        @JvmField var composer: CharSequence? = null
        @JvmField var conductor: CharSequence? = null
        @JvmField var discNumber: Int? = null
        @JvmField var totalDiscCount: Int? = null
        @JvmField var genre: CharSequence? = null
        @JvmField var compilation: CharSequence? = null
        @JvmField var station: CharSequence? = null
        @JvmField var extras: Bundle? = null
    }

    companion object {
        /** A field's bundle key: its index in base 36. */
        @JvmStatic
        fun keyForField(field: Int): String = field.toString(36)
    }
}
