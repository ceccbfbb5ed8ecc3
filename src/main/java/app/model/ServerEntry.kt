/*
 * Holds one server listed under ServerData.servers. It reuses the JSON keys Server uses for
 * connection settings, key, ping, type, display name, forwarding and relay, and adds ip and
 * datacenter. Each field is a nullable string, except pingResponse.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A server entry listed under [ServerData]. The [SerializedName] annotations give the
 * JSON key of each property.
 *
 * @property pingResponse Not read from JSON.
 */
data class ServerEntry(

    @SerializedName("ip")
    var ip: String? = null,

    @SerializedName("cs")
    var connectionSettings: String? = null,

    @SerializedName("datacenter")
    var datacenter: String? = null,

    @SerializedName("key")
    var key: String? = null,

    @SerializedName("ptype")
    var pingType: String? = null,

    @SerializedName("type")
    var serverType: String? = null,

    @SerializedName("displayName")
    var displayName: String? = null,

    @SerializedName("pingip")
    var pingIp: String? = null,

    @SerializedName("fip")
    var forwardIp: String? = null,

    @SerializedName("rurl")
    var relayUrl: String? = null,

    @SerializedName("rdomain")
    var relayDomain: String? = null,

    var pingResponse: PingResponse? = null

) : Serializable {

    /**
     * The label is Servers, not ServerEntry.
     */
    override fun toString(): String {
        // Equality is the data class default over all twelve properties, pingResponse included.
        return "Servers(ip=$ip, " +
                "cs=$connectionSettings, " +
                "datacenter=$datacenter, " +
                "key=$key, " +
                "ptype=$pingType, " +
                "serverType=$serverType, " +
                "displayName=$displayName, " +
                "pingip=$pingIp, " +
                "forwardIp=$forwardIp, " +
                "relayUrl=$relayUrl, " +
                "relayDomain=$relayDomain, " +
                "pingResponse=$pingResponse" +
                ")"
    }
}
