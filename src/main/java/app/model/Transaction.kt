/*
 * Gson maps one transaction record into this class. It covers the user, gateway, amount, plan,
 * several status fields, refund, log and timestamps, plus one local flag.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Uses default-initialised var properties instead of a constructor, so Gson fills each field after
 * construction.
 */
class Transaction {
    @SerializedName("_id")
    var id: String? = null

    @SerializedName("username")
    var username: String? = null

    @SerializedName("emailid")
    var emailId: String? = null

    @SerializedName("gw")
    var gateway: String? = null

    @SerializedName("amount")
    var amount: Double? = null

    @SerializedName("refid")
    var refId: String? = null

    @SerializedName("planid")
    var planId: String? = null

    /**
     * Starts as a new PremiumData() rather than null.
     */
    @SerializedName("plan")
    var plan: PremiumData? = PremiumData()

    @SerializedName("prefix")
    var prefix: String? = null

    @SerializedName("tid")
    var tid: String? = null

    @SerializedName("gw_status")
    var gatewayStatus: String? = null

    /**
     * Unlike the other status fields, this one is non-null and starts as an empty string.
     */
    @SerializedName("user_status")
    var userStatus: String = ""

    @SerializedName("hierarchy")
    var hierarchy: ArrayList<String> = arrayListOf()

    @SerializedName("parent")
    var parent: String? = null

    @SerializedName("sync")
    var sync: Int? = null

    @SerializedName("modified_date")
    var modifiedDate: Long? = null

    @SerializedName("created_date")
    var createdDate: Long? = null

    @SerializedName("remarks")
    var remarks: String? = null

    @SerializedName("ui_status")
    var uiStatus: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("refund")
    var refund: String? = null

    /**
     * The entries are typed Any, so Gson keeps each one as whatever generic structure it parses.
     */
    @SerializedName("log")
    var log: ArrayList<Any> = arrayListOf()

    var selected: Boolean = false
}
