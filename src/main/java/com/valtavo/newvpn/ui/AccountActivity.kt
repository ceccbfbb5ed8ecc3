/*
 * Fills the account screen from values cached in the user_acc_pref shared preferences: username,
 * password, email, plan label, expiry date, days left and phone number. The plan label, and
 * whether the date fields stay visible, are worked out from the plan id and the account type. The
 * screen closes through either the back-arrow image or the up button.
 */
package com.valtavo.newvpn.ui

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.xcomplus.vpn.R
import java.sql.Timestamp
import java.text.SimpleDateFormat

class AccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        if (getSupportActionBar() != null) {
            getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        }
        val cached = getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
        var isPremiumAccount = false
        var hasPlan = true
        findViewById<TextView>(R.id.user).setText(
            cached.getString(
                "pref_username",
                ""
            )
        )
        findViewById<TextView>(R.id.password).setText(
            cached.getString(
                "pref_password",
                ""
            )
        )
        findViewById<TextView>(R.id.email).setText(
            cached.getString(
                "pref_emailid",
                ""
            )
        )
        // A missing or "-1" plan id sets isPremiumAccount to true, which later selects the "Trial
        // Plan" label, and an account type of "trial" does the same.
        if (cached.getString(
                "pref_planid",
                "-1"
            ).equals("-1", false)
        ) isPremiumAccount = true
        val acc_type: String? = cached.getString("pref_account_type", null)
        if (acc_type != null && acc_type.equals("trial")) isPremiumAccount = true
        // The type "free" overrides both checks: the label reads no active plan, and hasPlan false
        // blanks the date fields further down. For other types, isPremiumAccount true gives "Trial
        // Plan" and false gives "Premium Plan".
        if (acc_type != null && acc_type.equals("free")) {
            hasPlan = false
            findViewById<TextView>(R.id.plan).setText("No active plan found")
            findViewById<TextView>(R.id.expireDate).setText("")
        } else if (isPremiumAccount) findViewById<TextView>(R.id.plan)
            .setText("Trial Plan") else findViewById<TextView>(R.id.plan).setText("Premium Plan")
        // The expiry is read as epoch milliseconds for Timestamp; if none is stored, the default 0
        // formats as the epoch start.
        val expireDate =
            cached.getLong("pref_expirydate", 0)
        val eDate: Timestamp = Timestamp(expireDate)
        val format = SimpleDateFormat("dd-MM-yyyy")
        // Overwrites the blank set for free accounts, so the hasPlan check below has to clear it
        // again.
        findViewById<TextView>(R.id.expireDate).setText(format.format(eDate))
        val days = cached.getInt("pref_days_left", 0)
        // A negative count reads "Expired"; zero or more reads "Ends in N days", for example 0
        // gives "Ends in 0 days".
        if (days < 0) findViewById<TextView>(R.id.status).setText("Expired") else findViewById<TextView>(
            R.id.status
        ).setText("Ends in $days days")
        findViewById<TextView>(R.id.password).setText(
            cached.getString(
                "pref_password",
                ""
            )
        )
        val phoneNum = cached.getString("pref_phone_number", "")
        // An empty or missing phone number shows "Not Linked".
        if (!phoneNum.equals("", false)) findViewById<TextView>(R.id.mobileNo)
            .setText(phoneNum) else findViewById<TextView>(R.id.mobileNo)
            .setText("Not Linked")
        if (!hasPlan) {
            findViewById<TextView>(R.id.expireDate).setText("")
            findViewById<TextView>(R.id.status).setText("")
        }
        findViewById<ImageView>(R.id.backarrow).setOnClickListener {
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

}
