// Stand-in for a JSON library's writer; hands on to Gson.
package json;

import java.util.Map;

import com.google.gson.GsonBuilder;

public final class JsonWriter {
    /** Ordinal of the default style. */
    public static int mode = JsonStyle.DEFAULT.ordinal();

    private JsonWriter() {
    }

    /** The map as a JSON object; numbers, strings, lists and maps nest as JSON does. */
    public static String toJsonString(Map<?, ?> map, JsonStyle style) {
        return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(map);
    }
}
