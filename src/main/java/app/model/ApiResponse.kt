package app.model

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to sign-in, sign-up, code and account calls: a status with its text, the
 * account it concerns and the app settings that come with it. code is the status under the name
 * the OTP screens read.
 */
data class ApiResponse @JvmOverloads constructor(
    @SerializedName("message") var message: String? = null,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("reason") var reason: String? = null,
    @SerializedName("error") var error: String? = null,
    @SerializedName("data") var data: AccountData = AccountData(),
    @SerializedName("config") var dataJson: AppConfig? = null
) {
    val code: Int
        get() = status
}

data class AccountData(
    @SerializedName("username") var username: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("emailid") var emailId: String? = null,
    @SerializedName("planid") var planId: String? = null,
    @SerializedName("mobile_no") var phoneNumber: String? = null,
    @SerializedName("expirydate") var expiryDate: Long = 0,
    @SerializedName("days_left") var daysLeft: Int = 0,
    @SerializedName("payid") var payId: String? = null,
    @SerializedName("show_plan") var showPlan: Boolean = false,
    @SerializedName("account_type") var accountType: String? = null,
    @SerializedName("ad_enabled") var adEnabled: Boolean = false,
    @SerializedName("fad_enabled") var fadEnabled: Boolean = false,
    @SerializedName("token") var userToken: String? = null,
    @SerializedName("referral_code") var referralCode: String? = null,
    @SerializedName("referred_by") var referredBy: String? = null,
    @SerializedName("plan") var premiumData: PremiumData? = null,
    @SerializedName("only_default") var onlyDefault: Boolean = false,
    @SerializedName("billing") var billing: Billing? = null,
    @SerializedName("browser_enabled") var browserEnabled: Boolean = false,
    @SerializedName("user_type") var userType: String? = null,
    @SerializedName("feedback_enabled") var feedbackEnabled: Boolean = false
) {
    // The names the splash screen reads the validity answer under.
    val email: String? get() = emailId
    val token: String? get() = userToken
    val last_updated_at: Long get() = expiryDate
    val last_plan_expiry_at: Long get() = expiryDate
    val remaining: Int get() = daysLeft
    val device_limit: Int get() = premiumData?.device ?: 0
    val profile: String? get() = accountType
}

data class Billing(
    @SerializedName("name") var name: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("postal_code") var postalCode: String? = null
)

/** The versions the app compares with what it holds, to know when to reload servers and plans. */
data class AppConfig(
    @SerializedName("latest_build") var latestBuildVersion: String? = null,
    @SerializedName("server_db_version") var serverDbVersion: Int = 0,
    @SerializedName("plan_db_version") var planDbVersion: Int = 0
)
