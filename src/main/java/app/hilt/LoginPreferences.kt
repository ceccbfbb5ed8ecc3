/*
 * Saves the account details from an API response into the "user_acc_pref" preference file. Some
 * flags, billing fields and the user type go through PrefUtils instead of the editor. It also
 * rewrites the pin of connection row 1 in ConnectionStore. Editor values are saved only when
 * commit() runs, so an exception before that point leaves them unsaved, because the catch block
 * only prints the error. The database update is launched on an IO coroutine and is not awaited, so
 * updateDetails returns before the update has finished.
 */
package app.hilt

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import app.model.ApiResponse
import app.network.NetConfig
import app.network.PrefUtils
import app.norlelix.ConnectionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginPreferences(
    val context: Context
) {

    /**
     * Every editor write in updateDetails goes to this private-mode preference file.
     */
    val prefs: SharedPreferences =
        context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)

    fun updateDetails(otpResponse: ApiResponse) {

        try {

            val editor = prefs.edit()

            editor.putString("pref_username", otpResponse.data.username)
            editor.putString("pref_password", otpResponse.data.password)
            editor.putString("pref_emailid", otpResponse.data.emailId)
            editor.putString("pref_planid", otpResponse.data.planId)
            editor.putString("pref_phone_number", otpResponse.data.phoneNumber)
            // Expiry is stored as a Long and days left as an Int. last_fetch_time records, in
            // epoch milliseconds, when these details were saved.
            editor.putLong("pref_expirydate", otpResponse.data.expiryDate)
            editor.putInt("pref_days_left", otpResponse.data.daysLeft)
            editor.putLong("last_fetch_time", System.currentTimeMillis())
            editor.putString("pref_pay_id", otpResponse.data.payId)
            editor.putBoolean("pref_show_plan", otpResponse.data.showPlan)
            editor.putString("pref_account_type", otpResponse.data.accountType)
            editor.putString("pref_account_type", otpResponse.data.accountType)

            PrefUtils.setPrefBoolean(
                context,
                "is_ad_enabled",
                otpResponse.data.adEnabled
            )

            PrefUtils.setPrefBoolean(
                context,
                "is_fad_enabled",
                otpResponse.data.fadEnabled
            )

            // The token is stored and pushed to NetConfig only when it is present, so a response
            // without a token keeps the token already saved.
            if (otpResponse.data.userToken != null) {
                editor.putString("pref_user_token", otpResponse.data.userToken)
                NetConfig.userToken = otpResponse.data.userToken
            }

            editor.putString("pref_referral_code", otpResponse.data.referralCode)
            editor.putString("pref_refred_by", otpResponse.data.referredBy)

            // Plan fields are written only when premiumData exists. A missing device count or day
            // count falls back to 0, and the amount is stored as text through toString().
            otpResponse.data.premiumData?.let { premium ->
                editor.putString("premium_plan_name", premium.name)
                editor.putString("premium_plan_price", premium.amount.toString())
                editor.putInt("premium_plan_devices", premium.device ?: 0)
                editor.putString("premium_plan_description", premium.description)
                editor.putString("PREF_PLAN_VALIDITY", premium.validity)
                editor.putInt("PREF_PLAN_DAYS", premium.days ?: 0)
            }

            editor.putString("pref_pay_id", otpResponse.data.payId)
            editor.putBoolean("only_default", otpResponse.data.onlyDefault)

            // Null billing fields are saved as empty strings. When billing is absent, no billing
            // key is touched.
            otpResponse.data.billing?.let { billing ->
                PrefUtils.setPrefString(context, "billing_name", billing.name ?: "")
                PrefUtils.setPrefString(context, "billing_address", billing.address ?: "")
                PrefUtils.setPrefString(context, "billing_city", billing.city ?: "")
                PrefUtils.setPrefString(context, "billing_country", billing.country ?: "")
                PrefUtils.setPrefString(
                    context,
                    "billing_postal_code",
                    billing.postalCode ?: ""
                )
            }

            // commit() writes synchronously, so every editor value above is saved before the
            // PrefUtils calls that follow.
            editor.commit()

            PrefUtils.setPrefBoolean(
                context,
                "is_browser_enabled",
                otpResponse.data.browserEnabled
            )

            PrefUtils.setPrefString(
                context,
                "user_type",
                otpResponse.data.userType
            )

            PrefUtils.setPrefBoolean(
                context,
                "is_feedback_enabled",
                otpResponse.data.feedbackEnabled
            )

            // "00" is set only when no country has been saved yet, so an existing choice survives
            // another call.
            if (PrefUtils.getPrefString(context, "pref_last_selelcted_country") == null) {
                PrefUtils.setPrefString(context, "pref_last_selelcted_country", "00")
            }

            // temp_ref_by is reset to an empty string on every call that reaches this point.
            PrefUtils.setPrefString(context, "temp_ref_by", "")

            // Stores the PIN of the default connection row
            CoroutineScope(Dispatchers.IO).launch {
                // The update runs in a new scope on the IO dispatcher, so it is not tied to the
                // caller's lifecycle. The pin is "313" followed by the username, so username "abc"
                // gives "313abc".
                val store = ConnectionStore(context)
                val pin = "313" + otpResponse.data.username
                val values = ContentValues()
                values.put("pin", pin)
                store.open()
                // Only the row with id 1 changes. If that row does not exist, update affects
                // nothing and no row is inserted.
                store.db.update("connection", values, "id=?", arrayOf("1"))
                store.close()
            }

        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }
}
