/*
 * Serializable holder for six optional strings read from the JSON keys "0" to "5". All six are
 * private, and equals, hashCode and toString use them in the same order.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

class State : Serializable {
    @JsonKey("0")
    private val zero: String? = null

    @JsonKey("1")
    private val one: String? = null

    @JsonKey("2")
    private val two: String? = null

    @JsonKey("3")
    private val three: String? = null

    @JsonKey("4")
    private val four: String? = null

    @JsonKey("5")
    private val five: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is State) return false

        if (zero != other.zero) return false
        if (one != other.one) return false
        if (two != other.two) return false
        if (three != other.three) return false
        if (four != other.four) return false
        if (five != other.five) return false

        return true
    }

    /**
     * Later fields are multiplied fewer times. If only the "5" value is set, the hash is just that
     * string's hash, while a lone "0" value ends up as its hash times 31^5, which is 28629151,
     * with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = zero?.hashCode() ?: 0
        result = 31 * result + (one?.hashCode() ?: 0)
        result = 31 * result + (two?.hashCode() ?: 0)
        result = 31 * result + (three?.hashCode() ?: 0)
        result = 31 * result + (four?.hashCode() ?: 0)
        result = 31 * result + (five?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "State(zero=$zero, one=$one, two=$two, three=$three, four=$four, five=$five)"
    }

}
