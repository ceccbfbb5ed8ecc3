/*
 * Shows the premium screen from the activity-scoped MainViewModel. When the UI mode is not
 * television it observes the VPN status and the plan list; in television mode it hides the warning
 * and the list and shows a text with a colored span instead. A picked plan arrives through
 * onServerPicked, which either opens GatewaySelectionActivity or, when the host is a
 * PaymentResultListener, submits the payment through vpnApi and observes the result for the view's
 * lifetime. onActivityCreated and setNavigationMenuCallback must both run before the user acts on
 * the screen.
 */
package com.valtavo.newvpn.ui.premium

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.razorpay.PaymentResultListener
import com.stripe.android.d_2
import com.valtavo.newvpn.ui.MainViewModel
import com.xcomplus.vpn.R

import app.callbacks.HomeUpdateObserver
import app.callbacks.ResultObserver
import kotlinx.android.synthetic.main.fragment_premium.*
import app.ui.listeners2.KeyListenerForward
import app.locations.ServerPickListener
import app.model.PremiumData
import navigation.MainNavigationCallback
import app.premium.BaseFragment
import app.security.KeyStoreCipher

/**
 * Premium fragment that lists the plans and starts the payment for a picked one.
 * On TV devices it shows a link text instead of the plan list.
 */
class PremiumFragment : BaseFragment(), ServerPickListener {

        /**
         * Set once in onActivityCreated from the UI mode type; it picks which of the two layouts
         * is shown.
         */
        private var isTvMode = false;

        /**
         * The menu and warning clicks call this, so they throw
         * UninitializedPropertyAccessException if setNavigationMenuCallback was not called first.
         */
        lateinit var navigationMenuCallback : MainNavigationCallback
            private set

        lateinit var viewModel : MainViewModel

        override fun onActivityCreated (savedInstanceState : Bundle?) {
                super.onActivityCreated (savedInstanceState)
                // Scoped to the activity, so the plans and vpnApi are shared with other fragments
                // of the same activity.
                viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
                // Needs an attached context: a null context makes this cast to a non-null type
                // throw.
                val uiModeManager = context?.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                        isTvMode = true
                }
                warning_action.setOnClickListener { navigationMenuCallback.showUpgradePage() }
                // Must be set before onServerPicked runs, which calls showProgress on it.
                customProgress = KeyStoreCipher(requireActivity())
                if (!isTvMode) {
                        val model = viewModel
                        // Tied to viewLifecycleOwner, so this observer is removed when the view is
                        // destroyed.
                        model.vpnApi.statusLive().observe(viewLifecycleOwner, HomeUpdateObserver(model, 1))
                        model.plans.observe(viewLifecycleOwner, d_2(this, 6))
                } else {
                        tv_premium.visibility = View.VISIBLE
                        warning.visibility = View.GONE
                        premium_list_layout.visibility = View.GONE
                        val spannableString = SpannableString("You can buy premium plan by using below link or use Nova mobile apps\nhttps://vpn.example/upgade");
                        // Colors the link part of the text
                        spannableString.setSpan(ForegroundColorSpan(Color.BLUE), 69, 95, 0);
                        tv_alert_id.setText(spannableString, TextView.BufferType.SPANNABLE)
                }
                // Set in both modes, after the mode-specific setup.
                menu.setOnClickListener { navigationMenuCallback.showNavigationMenu() }
                tv_alert_id.setOnKeyListener(KeyListenerForward(this, 2))
        }

        override fun onCreateView (inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
                return inflater.inflate(R.layout.fragment_premium, container, false)
        }

        override fun onDestroyView () {
                super.onDestroyView()
        }

        override fun onViewCreated (view : View, savedInstanceState : Bundle?) {
                super.onViewCreated(view, savedInstanceState)
        }

        /**
         * Keeps the plan whose payment was last submitted; only the PaymentResultListener path
         * writes it, before submitting.
         */
        var pendingPayment = PremiumData()
        lateinit var customProgress : KeyStoreCipher

        override fun onServerPicked (premiumData : PremiumData) {
                // Only the TV host takes Razorpay's answer; on the phone host the plan is paid on the gateway screen,
                // which offers every gateway and shows the result.
                if (activity !is PaymentResultListener) return startActivity(Intent(activity, GatewaySelectionActivity::class.java).putExtra("data", premiumData))
                pendingPayment = premiumData

                customProgress.showProgress ("Initiating Payment")
                // Throws if the plan has no recordId, before any payment is submitted.
                val recordId = premiumData.recordId!!
                premiumData.buildTotalAmount!!.toDouble()
                viewModel.vpnApi.submitPayment (recordId)
                // Bound to viewLifecycleOwner, so the result stops being delivered once the view
                // is destroyed.
                viewModel.vpnApi.paymentResult().observe(this.viewLifecycleOwner, ResultObserver(this, 3))
        }

        /**
         * Gives navigationMenuCallback its value; its setter is private, so this is the only way
         * to set it from outside.
         */
        fun setNavigationMenuCallback (callback : MainNavigationCallback) {
                navigationMenuCallback = callback
        }
}
