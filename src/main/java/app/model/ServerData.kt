/*
 * Holds one country entry and its list of ServerEntry items as Gson reads them from JSON. Identity
 * rests on code alone, so sets and maps treat two entries with the same code as one.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServerData(

    @SerializedName("country")
    var country: String? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("ulog")
    var userLog: Boolean = false,

    @SerializedName("iplog")
    var ipLog: Boolean = false,

    val serverPresent: Boolean = false,

    @SerializedName("servers")
    var servers: ArrayList<ServerEntry> = ArrayList()

) : Serializable {

    /**
     * Only code is compared. For example, two entries with code null are equal, because null ==
     * null is true in Kotlin.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ServerData && code == other.code
    }

    /** Only code is hashed, as equals compares only code. */
    override fun hashCode(): Int {
        return code?.hashCode() ?: 0
    }

    /**
     * Only country changes, so code and servers stay as they were.
     */
    fun selectFastServer() {
        country = "Fast Server"
    }

    override fun toString(): String {
        return "ServerData(country=$country, " +
                "code=$code, " +
                "ulog=$userLog, " +
                "iplog=$ipLog, " +
                "serverPresent=$serverPresent, " +
                "servers=$servers" +
                ")"
    }
}
