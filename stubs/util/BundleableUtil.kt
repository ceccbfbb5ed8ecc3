// Stand-in for a media library's bundle helper (not served in this shape): rebuilds a list of values from their bundles.
package util

import android.os.Bundle
import app.callbacks2.MediaInfo
import collect.ImmutableList
import collect.RegularImmutableList

object BundleableUtil {
    @JvmStatic
    fun fromBundleList(creator: MediaInfo.Creator, bundles: List<Bundle>): ImmutableList<MediaInfo> =
        RegularImmutableList(bundles.map { creator.fromBundle(it) }.toTypedArray())
}
