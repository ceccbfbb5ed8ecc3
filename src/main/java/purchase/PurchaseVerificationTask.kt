package purchase

import com.valtavo.newvpn.ui.premium.PremiumPurchaseViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a Play purchase to the server for verification; the answer reaches the repository's
 * ackResult. The trailing argument is the unused completion of the shrunk lambda form.
 */
class PurchaseVerificationTask(
    private val model: PremiumPurchaseViewModel,
    private val token: String,
    private val productType: String,
    private val planId: String,
    private val reason: String,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.paymentRepository.ackOneTimeProduct(token, productType, planId, reason)
    }
}
