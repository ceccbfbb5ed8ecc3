// Stand-in for a media library's track group type (not served in this shape): what source.TrackGroup is, rebuilt through its creator.
package tracks

import app.callbacks2.MediaInfo
import source.TrackGroup

interface TrackSet : MediaInfo {
    companion object {
        @JvmField
        val CREATOR = MediaInfo.MediaInfoListener { bundle -> TrackGroup.CREATOR.fromBundle(bundle) }
    }
}
