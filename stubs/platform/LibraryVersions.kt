// Stand-in for a component library's version registry (not served; Firebase components): reads a version value from the app's context.
package platform

import android.content.Context

class LibraryVersions {
    fun interface VersionExtractor {
        fun extract(context: Context): String
    }
}
