// Stand-in for a library's JSON reader helpers (not served in this shape): reads any JSON value into plain Kotlin values.
package json

import android.util.JsonReader
import android.util.JsonToken
import encoding.JsonWriter
import report.ReadOnlyList
import java.util.AbstractMap

object JsonSerializers {
    fun interface JsonTypeAdapter {
        @Throws(java.io.IOException::class)
        fun read(reader: JsonReader?): Any?
    }

    /** The report encoder, loaded with the readers. */
    @JvmField
    val WRITER = JsonWriter()

    /** Reads a JSON array, each element through [adapter]. */
    @JvmStatic
    fun parseArray(reader: JsonReader, adapter: JsonTypeAdapter): ReadOnlyList {
        val items = ArrayList<Any?>()
        reader.beginArray()
        while (reader.hasNext()) items.add(adapter.read(reader))
        reader.endArray()
        return ReadOnlyList(items)
    }

    /** Reads a {"key", "value"} object; both are required. */
    @JvmStatic
    fun parseEntry(reader: JsonReader): Map.Entry<String, String> {
        var key: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "key" -> key = reader.nextString()
                "value" -> value = reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        if (key == null || value == null) {
            throw IllegalStateException("Missing required properties:" + (if (key == null) " key" else "") + (if (value == null) " value" else ""))
        }
        return AbstractMap.SimpleImmutableEntry(key, value)
    }

    /** Reads one stack frame object: its fields by name. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun parseFrame(reader: JsonReader): Map<String, Any?> {
        return readValue(reader) as Map<String, Any?>
    }

    /** Objects become maps, arrays lists, numbers doubles. */
    @JvmStatic
    fun readValue(reader: JsonReader?): Any? {
        val r = reader ?: return null
        return when (r.peek()) {
            JsonToken.BEGIN_OBJECT -> LinkedHashMap<String, Any?>().also { m ->
                r.beginObject(); while (r.hasNext()) m[r.nextName()] = readValue(r); r.endObject()
            }
            JsonToken.BEGIN_ARRAY -> ArrayList<Any?>().also { l ->
                r.beginArray(); while (r.hasNext()) l.add(readValue(r)); r.endArray()
            }
            JsonToken.NUMBER -> r.nextDouble()
            JsonToken.BOOLEAN -> r.nextBoolean()
            JsonToken.NULL -> { r.nextNull(); null }
            else -> r.nextString()
        }
    }
}
