/*
 * Gson-mapped server reply with a nullable status code and a private reason text.
 */
package app.auth

import com.google.gson.annotations.SerializedName

data class GplayOneTimeProductResponse(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("reason") private val reason: String? = null
)
