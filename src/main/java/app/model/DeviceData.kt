/*
 * Maps one device record from JSON into nullable fields, using Gson's SerializedName under the
 * alias JsonKey. Only deviceId can be passed to the constructor; the other fields start as null
 * and are filled only when Gson writes them from the named keys. equals, hashCode and toString all
 * cover the same twelve fields, so two parsed records are equal exactly when every field matches.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

@Suppress("unused")
class DeviceData(@JsonKey("did") val deviceId: String? = null) {
    @JsonKey("_id")
    private val id: String? = null

    @JsonKey("username")
    private val username: String? = null

    @JsonKey("emailid")
    private val emailId: String? = null

    @JsonKey("prefix")
    private val prefix: String? = null

    @JsonKey("d_type")
    val deviceType: String? = null

    @JsonKey("d_brand")
    val deviceBrand: String? = null

    @JsonKey("d_model")
    val deviceModel: String? = null
    @JsonKey("osv")
    private val osVersion: String? = null
    @JsonKey("d_token")
    private val deviceToken: String? = null
    @JsonKey("created_date")
    private val createdDate: Long? = null
    @JsonKey("modified_date")
    private val modifiedDate: Long? = null


    /**
     * Compares field by field with !=, which is null-safe in Kotlin, so two nulls count as equal,
     * and the order of checks only decides how early it returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceData) return false

        if (id != other.id) return false
        if (username != other.username) return false
        if (emailId != other.emailId) return false
        if (prefix != other.prefix) return false
        if (deviceId != other.deviceId) return false
        if (deviceType != other.deviceType) return false
        if (deviceBrand != other.deviceBrand) return false
        if (deviceModel != other.deviceModel) return false
        if (osVersion != other.osVersion) return false
        if (deviceToken != other.deviceToken) return false
        if (createdDate != other.createdDate) return false
        if (modifiedDate != other.modifiedDate) return false

        return true
    }

    /**
     * Folds fields in declaration order as result = 31 * result + hash, adding 0 for null, and Int
     * overflow wraps. With only deviceId set to a value hashing to h, the result is h * 31^7,
     * since seven fields follow it.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (emailId?.hashCode() ?: 0)
        result = 31 * result + (prefix?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + (deviceType?.hashCode() ?: 0)
        result = 31 * result + (deviceBrand?.hashCode() ?: 0)
        result = 31 * result + (deviceModel?.hashCode() ?: 0)
        result = 31 * result + (osVersion?.hashCode() ?: 0)
        result = 31 * result + (deviceToken?.hashCode() ?: 0)
        result = 31 * result + (createdDate?.hashCode() ?: 0)
        result = 31 * result + (modifiedDate?.hashCode() ?: 0)
        return result
    }


    /**
     * Some labels echo the JSON keys, such as did and osv, rather than the property names.
     */
    override fun toString(): String {
        return "DeviceData(Id=$id, username=$username, emailid=$emailId, prefix=$prefix, did=$deviceId, dType=$deviceType, dBrand=$deviceBrand, dModel=$deviceModel, osv=$osVersion, dToken=$deviceToken, createdDate=$createdDate, modifiedDate=$modifiedDate)"
    }


}
