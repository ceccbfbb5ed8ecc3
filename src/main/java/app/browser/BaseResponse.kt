package app.browser

import com.google.gson.annotations.SerializedName

/** The backend's plain answer: a kind, a status and its text. */
data class BaseResponse(
    @SerializedName("type") var type: Int = 0,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("message") var message: String? = null
)
