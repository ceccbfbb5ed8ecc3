// Stand-in for a library's JSON reader helpers (not served in this shape): reads any JSON value into plain Kotlin values.
package json

import android.util.JsonReader
import android.util.JsonToken

object JsonSerializers {
    fun interface JsonTypeAdapter {
        fun read(reader: JsonReader?): Any?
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
