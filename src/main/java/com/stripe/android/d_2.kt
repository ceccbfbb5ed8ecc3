package com.stripe.android

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.PremiumPlanResponse
import app.model.TransactionResponse
import app.premium.PlansAdapter
import com.valtavo.newvpn.ui.RefundRequestActivity
import com.valtavo.newvpn.ui.premium.PremiumFragment
import com.xcomplus.vpn.R
import dagger.hilt.android.internal.managers.ViewComponentManager

/**
 * Observer glue: kind 2 takes the refund screen's last payment, kind 6 the premium screen's plans.
 */
class d_2(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            2 -> {
                val activity = target as RefundRequestActivity
                val response = value as TransactionResponse
                activity.customProgress.dismissDialog()
                if (response.status != 200) {
                    Toast.makeText(activity.applicationContext, response.reason, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val fragment = target as PremiumFragment
                val response = value as PremiumPlanResponse
                val list = fragment.requireView().findViewById<RecyclerView>(R.id.premium_list)
                if (response.status == 200) {
                    list.layoutManager = LinearLayoutManager(fragment.requireContext())
                    list.adapter = PlansAdapter(
                        fragment.context as ViewComponentManager.FragmentContextWrapper,
                        response.data,
                        fragment
                    )
                    fragment.requireView().findViewById<View>(R.id.warning).visibility = View.GONE
                } else {
                    fragment.requireView().findViewById<View>(R.id.warning).visibility = View.VISIBLE
                }
            }
        }
    }
}
