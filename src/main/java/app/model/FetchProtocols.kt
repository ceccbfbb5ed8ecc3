/*
 * Serializable holder for one protocol entry read from the JSON keys n, pl and p, with the port
 * kept as a String. equals and hashCode include the private name, so entries that differ only in
 * name are unequal.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

class FetchProtocols : Serializable {
    @JsonKey("n")
    private val name: String? = null

    @JsonKey("pl")
    val protocolValue: String? = null

    @JsonKey("p")
    val port: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FetchProtocols) return false

        if (name != other.name) return false
        if (protocolValue != other.protocolValue) return false
        if (port != other.port) return false

        return true
    }

    /**
     * Null fields add 0 at their step, so an all-null entry hashes to 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (protocolValue?.hashCode() ?: 0)
        result = 31 * result + (port?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FetchProtocols(name=$name, protocolValue=$protocolValue, port=$port)"
    }
}
