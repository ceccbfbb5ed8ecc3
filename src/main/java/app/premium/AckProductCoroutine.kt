/*
 * Suspends while the model's payment repository acknowledges a one-time product, forwarding email,
 * order id, token and product id unchanged.
 */
package app.premium

import com.valtavo.newvpn.ui.premium.PremiumPurchaseViewModel

suspend fun ackProductCoroutine(
    model: PremiumPurchaseViewModel,
    userEmail: String,
    orderId: String,
    purchaseToken: String,
    productId: String
) {
    model.paymentRepository.ackOneTimeProduct(userEmail, orderId, purchaseToken, productId)
}
