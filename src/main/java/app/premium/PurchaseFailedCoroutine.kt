/*
 * Suspends while the payment repository records a failed purchase. It passes the token as pToken,
 * the product id as pType, the order id as pTid and the error string as reason, with no price.
 */
package app.premium

import com.valtavo.newvpn.ui.premium.PremiumPurchaseViewModel

suspend fun purchaseFailedCoroutine(
    model: PremiumPurchaseViewModel,
    userEmail: String,
    orderId: String,
    purchaseToken: String,
    productId: String,
    errorCodeString: String
) {
    model.paymentRepository.purchaseFailed(
        pToken = purchaseToken,
        pType = productId,
        pTid = orderId,
        reason = errorCodeString,
        price = null
    )
}
