/*
 * Keeps a map from a theme and resource id pair to a weakly referenced `ImageVector` entry, so an
 * entry can be garbage-collected once nothing else holds it.
 */
package app.ui.color

import androidx.compose.ui.graphics.vector.ImageVector
import android.content.res.Resources
import java.lang.ref.WeakReference

class ThemeColorCache {
    val cache = HashMap<Key, WeakReference<ImageVectorEntry>>()

    data class Key(val theme: Resources.Theme, val id: Int) {
        override fun hashCode(): Int {
            var result = theme.hashCode()
            // The hash mixes both fields, for example `31 * h + id`. The matching data class
            // `equals` keeps equal keys equal in hash.
            result = 31 * result + id
            return result
        }
    }

    data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int) {
        override fun hashCode(): Int {
            var result = imageVector.hashCode()
            result = 31 * result + configFlags
            return result
        }
    }
}
