package app.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.util.ArrayList

class ServersData : Serializable {
    @JsonKey("cname")
    var country: String? = null
        /**
         * Only code in this class, such as useFastServer, can change country.
         */
        private set
    @JsonKey("code")
    val code: String? = null
    @JsonKey("ulog")
    val userLogEnabled: Boolean = false
     @JsonKey("iplog")
    val ipLogEnabled: Boolean = false
    val serverPresent: Boolean = false
    @JsonKey("regions")
    val regions: ArrayList<Region> = ArrayList()
    fun useFastServer(){
        // Replaces the parsed country name.
        country = "Fast Server"
    }

    // Compares the server code with the other entry's code
    override fun equals(other: Any?): Boolean {
        return other is ServersData && code == other.code
    }

    /**
     * Only code is hashed, as equals compares only code, so useFastServer leaves the hash as it is.
     */
    override fun hashCode(): Int {
        return code?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ServersData(country=$country, code=$code, ulog=$userLogEnabled, iplog=$ipLogEnabled, serverPresent=$serverPresent, regions=$regions)"
    }

}
