package com.stripe.android.stripe3ds2.views

import android.app.Activity
import android.content.Intent
import android.view.View
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity

/** Click glue: kind 5 closes the gateway screen after a canceled payment, reporting code 500. */
class PaymentCanceledClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = target as GatewaySelectionActivity
        val intent = Intent()
        intent.putExtra("code", 500)
        intent.putExtra("message", "Payment canceled")
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
