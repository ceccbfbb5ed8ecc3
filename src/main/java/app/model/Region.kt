/*
 * Holds one region as Gson reads it from JSON, each property mapped to the key named in its
 * SerializedName annotation. All fields are nullable strings except servers, which starts as an
 * empty list of Server entries.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Region(

    @SerializedName("regionid")
    var regionId: String? = null,

    @SerializedName("region")
    var name: String? = null,

    @SerializedName("ctype")
    var connectionType: String? = null,

    @SerializedName("displayname")
    var displayName: String? = null,

    @SerializedName("count")
    var count: String? = null,

    @SerializedName("server")
    var servers: ArrayList<Server> = ArrayList()

) : Serializable {
    /**
     * Labels the output Regions and uses the JSON key names, not the property names.
     */
    override fun toString(): String {
        return "Regions(id=$regionId, " +
                "name=$name, " +
                "ctype=$connectionType, " +
                "displayname=$displayName, " +
                "count=$count, " +
                "server=$servers" +
                ")"
    }
}
