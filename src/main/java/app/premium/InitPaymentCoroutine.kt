/*
 * Turns the numeric gateway into a provider name through ProviderUtils, then suspends while the
 * payment repository starts a payment with the email and data map.
 */
package app.premium

import app.util.ProviderUtils
import com.valtavo.newvpn.ui.premium.PremiumPurchaseViewModel

suspend fun initPaymentCoroutine(
    model: PremiumPurchaseViewModel,
    userEmail: String,
    amount: Double,
    gateWay: Int,
    data: HashMap<String, String>
) {
    val gateWayName = ProviderUtils.providerName(gateWay)
    model.paymentRepository.initPayment(userEmail, gateWayName, data)
}
