/*
 * Holds one entry parsed by Gson from JSON and exposes only days and description publicly. The id,
 * the default flag, the name and the active flag stay private, yet they still take part in equals,
 * hashCode and toString.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey

@Suppress("unused")
class FreeData {
    @JsonKey("_id")
    private val id: String? = null
    @JsonKey("days")
    val days: Int? = null
    @JsonKey("default")
    private val defaultFlag: Boolean? = null
    @JsonKey("name")
    private val name: String? = null
    @JsonKey("active")
    private val active: Boolean? = null
    @JsonKey("description")
    val description: String? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FreeData) return false

        if (id != other.id) return false
        if (days != other.days) return false
        if (defaultFlag != other.defaultFlag) return false
        if (name != other.name) return false
        if (active != other.active) return false
        if (description != other.description) return false

        return true
    }

    /**
     * Each step is result = 31 * result + field hash, with 0 for null. With only days = 7 set, the
     * 7 is then multiplied by 31 for each of the four later fields, giving 6464647.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (days?.hashCode() ?: 0)
        result = 31 * result + (defaultFlag?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (active?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FreeData(Id=$id, days=$days, default=$defaultFlag, name=$name, active=$active, description=$description)"
    }


}
