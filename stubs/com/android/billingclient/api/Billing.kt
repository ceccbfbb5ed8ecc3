// Stand-in for Google Play Billing (not served): there is no Play Store here, so billing is unavailable and nothing is ever bought.
package com.android.billingclient.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/** The outcome of a billing call; [a] is the response code (0 OK, 3 billing unavailable). */
class BillingResult(@JvmField val a: Int, val debugMessage: String = "") {
    val responseCode: Int get() = a
}

/** A purchase as the store reports it: [c] is its JSON. */
class Purchase(val originalJson: String, val signature: String) {
    @JvmField
    val c: JSONObject = JSONObject(originalJson)
    val isAutoRenewing: Boolean get() = c.optBoolean("autoRenewing")
}

/** Product details: [d] is the product type; one-time products price through [a], subscriptions through the offers in [h]. */
class b_2(@JvmField val d: String, private val oneTime: a_3?, @JvmField val h: List<d_2>?) {
    fun a(): a_3? = oneTime

    class a_3(@JvmField val a: String)

    class d_2(@JvmField val b: c_2)

    class c_2(@JvmField val a: List<b_3>)

    class b_3(@JvmField val a: String)
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = ""
            fun setProductId(productId: String): Builder = apply { id = productId }
            fun setProductType(productType: String): Builder = apply { type = productType }
            fun build(): Product = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class Builder {
        private var list: List<Product> = emptyList()
        fun setProductList(products: List<Product>): Builder = apply { list = products }
        fun build(): QueryProductDetailsParams = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductsResult(result: BillingResult, list: ArrayList<b_2>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

/** Every call answers "billing unavailable": no product can be listed and no purchase made. */
class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    private val main = Handler(Looper.getMainLooper())
    private val unavailable = BillingResult(3, "Billing is not available on this device")

    fun startConnection(stateListener: BillingClientStateListener) {
        main.post { stateListener.onBillingSetupFinished(unavailable) }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, responseListener: ProductDetailsResponseListener) {
        main.post { responseListener.onProductsResult(unavailable, ArrayList()) }
    }

    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) {
        main.post { listener.onQueryPurchasesResponse(unavailable, emptyList()) }
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(purchasesUpdatedListener: PurchasesUpdatedListener): Builder = apply { listener = purchasesUpdatedListener }
        fun enablePendingPurchases(): Builder = this
        fun build(): BillingClient = BillingClient(listener)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()
    }
}
