package app.browser

import com.google.gson.annotations.SerializedName

/** The backend's plain answer: a kind, a status and its text, and for the shortcut request the shortcuts. */
data class BaseResponse(
    @SerializedName("type") var type: Int = 0,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("message") var message: String? = null,
    @SerializedName("data") var data: ArrayList<Shortcut> = ArrayList()
)

/** One shortcut of the browser's home page: the name shown and the address it opens. */
data class Shortcut(
    @SerializedName("name") var name: String? = null,
    @SerializedName("url") var url: String? = null
)
