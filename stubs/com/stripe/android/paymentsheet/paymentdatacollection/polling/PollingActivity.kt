// Stand-in for Stripe's payment polling screen (not served): it keeps the fragment results posted to it.
package com.stripe.android.paymentsheet.paymentdatacollection.polling

import android.app.Activity
import android.os.Bundle

class PollingActivity : Activity() {
    val results = HashMap<String, Bundle>()

    companion object {
        @JvmStatic
        fun s(activity: PollingActivity, requestKey: String, bundle: Bundle) {
            activity.results[requestKey] = bundle
        }
    }
}
