/*
 * Gson maps the record behind a TV code into this class. It holds the code with its prefix and the
 * device details (did, os, model, device), plus id and dates.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TvCodeData(
    @SerializedName("prefix") var prefix: String? = null,
    @SerializedName("did") var did: String? = null,
    @SerializedName("os") var os: String? = null,
    @SerializedName("tvcode") var tvcode: String? = null,
    @SerializedName("model") var model: String? = null,
    @SerializedName("device") var device: String? = null,
    @SerializedName("modified_date") var modifiedDate: Long? = null,
    @SerializedName("created_date") var createdDate: Long? = null,
    @SerializedName("_id") var Id: String? = null
) {
    /**
     * Returns tvcode under a second name. Reading through either name gives the same value.
     */
    val tv_code: String? get() = tvcode
}
