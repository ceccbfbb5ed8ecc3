// Stand-in for a library's JSON reader helpers (not served in this shape): json.JsonSerializers under this name.
package serialization

import android.util.JsonReader
import report.ReadOnlyList

object JsonSerializers {
    fun interface JsonTypeAdapter : json.JsonSerializers.JsonTypeAdapter

    @JvmField
    val WRITER = json.JsonSerializers.WRITER

    @JvmStatic
    fun parseArray(reader: JsonReader, adapter: JsonTypeAdapter): ReadOnlyList = json.JsonSerializers.parseArray(reader, adapter)

    @JvmStatic
    fun parseFrame(reader: JsonReader): Map<String, Any?> = json.JsonSerializers.parseFrame(reader)
}
