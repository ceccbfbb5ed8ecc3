/*
 * Gson maps a transaction-list reply into this class: the transactions, a status and a reason, all
 * read-only.
 */
package app.model

import com.google.gson.annotations.SerializedName

class TransactionResponse (
    @SerializedName("data") val data: List<Transaction>? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("reason") val reason: String? = null
) {
    /**
     * Builds a reply from a status and message only, with data left null.
     */
    constructor(status: Int?, message: String?) : this(status = status, reason = message)
}
