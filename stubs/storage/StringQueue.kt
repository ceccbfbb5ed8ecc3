// Stand-in for a library's persisted string queue (not served in this shape): the items and where they are stored.
package storage

import android.content.SharedPreferences
import java.util.ArrayDeque

class StringQueue(@JvmField val preferences: SharedPreferences, @JvmField val key: String, @JvmField val separator: String) {
    @JvmField
    val items = ArrayDeque<String>()
}
