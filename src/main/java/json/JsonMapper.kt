package json

import com.google.gson.Gson

/** Reads the JSON that screens hand each other in extras (written there with Gson). */
class JsonMapper {
    private val gson = Gson()

    fun <T> fromJson(type: Class<T>, json: String?): T = gson.fromJson(json, type)
}
