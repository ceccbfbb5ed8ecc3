/*
 * Holds one server as Gson reads it from JSON, each annotated property mapped to the key in its
 * SerializedName annotation. The address, port and credentials sit beside ping, relay and
 * forwarding fields, and controls carries the cstr key as a ProtocolsList. Most values, port
 * included, stay strings as received. The dates are Long, status is a Boolean, and every field is
 * nullable, so a key missing from the JSON leaves that field null. Since equals is not overridden,
 * two servers are equal only when every constructor property matches.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * pingResponse has no annotation, so Gson matches it by its field name. The trailing comma after
 * controls is legal Kotlin.
 */
data class Server(

    @SerializedName("regionid")
    var regionId: String? = null,

    @SerializedName("region")
    var region: String? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("servername")
    var serverName: String? = null,

    @SerializedName("serverip")
    var serverIp: String? = null,

    @SerializedName("username")
    var username: String? = null,

    @SerializedName("password")
    var password: String? = null,

    @SerializedName("port")
    var port: String? = null,

    @SerializedName("ctype")
    var connectionType: String? = null,

    @SerializedName("vendor")
    var vendor: String? = null,

    @SerializedName("cs")
    var connectionSettings: String? = null,

    @SerializedName("cfg")
    var config: String? = null,

    @SerializedName("notes")
    var notes: String? = null,

    @SerializedName("pingserverid")
    var pingServerId: String? = null,

    @SerializedName("smode")
    var serverMode: String? = null,

    @SerializedName("created_date")
    var createdDate: Long? = null,

    @SerializedName("modified_date")
    var modifiedDate: Long? = null,

    @SerializedName("status")
    var status: Boolean? = null,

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

    var pingResponse: PingResponse? = null,

    @SerializedName("cstr")
    var controls: ProtocolsList? = null,


    ) : Serializable {
    // Uses the JSON key names for most fields, but ip, createdDate, modifiedDate, serverType,
    // forwardIp, relayUrl and relayDomain print under other labels.
    override fun toString(): String {
        // Every field is printed, including username and password, so the string holds whatever
        // credentials were parsed.
        return "Server(regionid=$regionId, " +
                "region=$region, " +
                "code=$code, " +
                "servername=$serverName, " +
                "ip=$serverIp, " +
                "username=$username, " +
                "password=$password, " +
                "port=$port, " +
                "ctype=$connectionType, " +
                "vendor=$vendor, " +
                "cs=$connectionSettings, " +
                "cfg=$config, " +
                "notes=$notes, " +
                "pingserverid=$pingServerId, " +
                "smode=$serverMode, " +
                "createdDate=$createdDate, " +
                "modifiedDate=$modifiedDate, " +
                "status=$status, " +
                "key=$key, " +
                "ptype=$pingType, " +
                "serverType=$serverType, " +
                "displayName=$displayName, " +
                "pingip=$pingIp, " +
                "forwardIp=$forwardIp, " +
                "relayUrl=$relayUrl, " +
                "relayDomain=$relayDomain, " +
                "pingResponse=$pingResponse, " +
                "controls=$controls" +
                ")"
    }
}
