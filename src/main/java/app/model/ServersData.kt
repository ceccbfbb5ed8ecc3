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

    // Compares the server code with the given object
    override fun equals(other: Any?): Boolean {
        return (code!!.equals(other))
    }

    /**
     * The hash includes country, so it changes after useFastServer. An instance already stored as
     * a hash key is then looked up under the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = country?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (if (userLogEnabled) 1 else 0)
        result = 31 * result + (if (ipLogEnabled) 1 else 0)
        result = 31 * result + (if (serverPresent) 1 else 0)
        result = 31 * result + regions.hashCode()
        return result
    }

    override fun toString(): String {
        return "ServersData(country=$country, code=$code, ulog=$userLogEnabled, iplog=$ipLogEnabled, serverPresent=$serverPresent, regions=$regions)"
    }

}
