// Stand-in for library version reporting (not served; Firebase): platform facts and the installer lookup.
package versions

import android.content.Context

interface PlatformInfo

class VersionComponent {
    fun interface Listener {
        fun getInstallerName(context: Context): String
    }
}
