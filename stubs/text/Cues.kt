// Stand-in for a media library's subtitle cues (not served in this shape): a cue's text and the cues shown together.
package text

import android.os.Bundle
import app.callbacks2.MediaInfo

class Cue(@JvmField val text: CharSequence?) : MediaInfo {
    companion object {
        @JvmField
        val CREATOR = MediaInfo.Creator { bundle: Bundle -> Cue(bundle.getCharSequence(0.toString(36))) }
    }
}

class CueGroup(@JvmField val cues: List<*>) : MediaInfo {
    companion object {
        /** The field index under which a bundle holds the cues. */
        const val FIELD_CUES = 0
    }
}
