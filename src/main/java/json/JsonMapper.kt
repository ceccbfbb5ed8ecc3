package json

import com.google.gson.Gson

/** Reads the JSON text that screens hand on in an intent extra back into its model class, by Gson. */
class JsonMapper {
    private val gson = Gson()

    fun <T> fromJson(type: Class<T>, json: String?): T = gson.fromJson(json, type)
}
