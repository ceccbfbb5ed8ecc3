// Stand-in for a media library's bundle creator (not served in this shape): rebuilds a value from a bundle.
package persistence

import android.os.Bundle

fun interface BundleCallbacks {
    fun fromBundle(bundle: Bundle): Any?
}
