package billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Opens the Play billing connection for the screen that creates it; purchases are made on the
 * gateway screen.
 */
class BillingHelper(activity: Activity) {
    private val billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener { _, _ -> }
        .enablePendingPurchases()
        .build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
    }
}
