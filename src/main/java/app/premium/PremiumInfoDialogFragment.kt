/*
 * Shows the user's current premium plan in a full-screen bottom sheet. onCreateDialog builds the
 * dialog and onCreateView inflates the layout into a binding. onViewCreated then reads the plan
 * name, price, description, device limit, days left and expiry time from the user_acc_pref
 * preferences and writes them into the views. It also builds a disclaimer paragraph whose last
 * three phrases are tappable links to the refund request, privacy policy and terms screens.
 */
package app.premium

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.binding.TwoTextBinding

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valtavo.newvpn.ui.PrivacyPolicyActivity
import com.valtavo.newvpn.ui.RefundRequestActivity
import com.xcomplus.vpn.R

import java.sql.Timestamp
import java.text.SimpleDateFormat

class PremiumInfoDialogFragment : DialogFragment() {
    /**
     * These display strings are assigned only in onViewCreated; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var planDescription: String
    lateinit var expiryDays: String
    lateinit var expiryDateString: String
    lateinit var planAmount: String
    lateinit var planNameString: String
    /**
     * Set in onCreateView, which runs before onViewCreated reads it.
     */
    lateinit var binding: TwoTextBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the fragment's theme; the show listener stretches the sheet to full screen once it
        // appears.
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(BottomSheetExpandListener(this))
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TwoTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val context = activity
        // Each read below falls back to a default, so missing keys give blank texts, a zero device
        // count and the epoch day as expiry.
        val premPref =
            context?.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)

        planNameString = premPref?.getString("premium_plan_name", "") ?: ""
        planAmount = premPref?.getString("premium_plan_price", "") ?: ""
        // Expiry is stored as epoch milliseconds and is formatted below in the device's default
        // time zone and locale.
        val mSec = premPref?.getLong("pref_expirydate", 0) ?: 0
        // Unlike the other reads this has no fallback, so without an activity the text becomes
        // "null days".
        val expdays = premPref?.getInt("pref_days_left", 0)
        val maxDevices = premPref?.getInt("premium_plan_devices", 0) ?: 0
        planDescription = premPref?.getString("premium_plan_description", "") ?: ""
        val timestamp = Timestamp(mSec)
        val dateFormat = SimpleDateFormat("dd-MM-yyyy")
        expiryDateString = dateFormat.format(timestamp)
        expiryDays = "$expdays days"
        val amount: TextView = requireView().findViewById(R.id.amount)
        amount.text = "USD $planAmount"
        // Pluralized only above one: 1 gives "1 device", 3 gives "3 devices", and 0 stays "0
        // device".
        var device = "$maxDevices device"
        if (maxDevices > 1) {
            device += "s"
        }
        binding.subtitleText.text = planNameString
        binding.titleText.text = planDescription


        var daysLeft: TextView = requireView().findViewById(R.id.days_left)
        daysLeft.text = expiryDays


        val expiryDate: TextView = requireView().findViewById(R.id.expiryDate)
        expiryDate.text = expiryDateString

        val devices: TextView = requireView().findViewById(R.id.max_devices_allowed)
        devices.text = device
        devices.paintFlags = devices.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        devices.setOnClickListener(DeviceClickListener(this,))

        val termsClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val intent = Intent(activity, PrivacyPolicyActivity::class.java)
                intent.putExtra("from", "terms")
                startActivity(intent)
            }
        }


        var close = requireView().findViewById<ImageView>(R.id.close)
        close.setOnClickListener(CloseClickListener(this,))

        val privacyClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val intent = Intent(activity, PrivacyPolicyActivity::class.java)
                intent.putExtra("from", "privacy")
                startActivity(intent)
            }
        }
        // Opens the refund request screen, passing the same "from" extra as the privacy link.
        val subscriptionClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val intent = Intent(activity, RefundRequestActivity::class.java)
                intent.putExtra("from", "privacy")
                startActivity(intent)
            }
        }

        var string = "The account will be charged for renewal within 24-hours prier to the end of the current period, Please note any unused\n" +
                "portion of a trial period (if offered) will be forfeited when you purchase a premium subscription during the trial period. In general, within the eligible time period (30 days after purchase), refunds are guaranteed. Cancel subscription, Privacy Policy. Terms of Service"
        // Offsets index this exact text: 335–355 is " Cancel subscription", 356–371 is " Privacy
        // Policy" and 372–389 is " Terms of Service". Each range starts with the space before its
        // phrase, and 389 is the full length. Any edit to the wording before or inside them shifts
        // these ranges, and an end past the length makes setSpan throw.
        val spannableString = SpannableString(string)
        spannableString.setSpan(subscriptionClickableSpan, 335, 355, 0)
        spannableString.setSpan(privacyClickableSpan, 356, 371, 0)
        spannableString.setSpan(termsClickableSpan, 372, 389, 0)

        // Each link range gets the accent color and an underline over exactly the same offsets as
        // its click span. activity!! throws if the fragment is detached.
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    activity!!,
                    R.color.indicator_fill_color
                )
            ),
            335,
            355,
            0
        )
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    activity!!,
                    R.color.indicator_fill_color
                )
            ),
            356,
            371,
            0
        )
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    activity!!,
                    R.color.indicator_fill_color
                )
            ),
            372,
            389,
            0
        )

        spannableString.setSpan(UnderlineSpan(), 335, 355, 0)
        spannableString.setSpan(UnderlineSpan(), 356, 371, 0)
        spannableString.setSpan(UnderlineSpan(), 372, 389, 0)


        var disclaimer: TextView = requireView().findViewById(R.id.disclaimerText)
        // Without this movement method the clickable spans would not react to taps.
        disclaimer.movementMethod = LinkMovementMethod.getInstance()
        disclaimer.setText(spannableString, TextView.BufferType.SPANNABLE)
        disclaimer.isSelected = true
    }


}
