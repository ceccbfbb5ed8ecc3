/*
 * Starts a purchase from the address typed into the address dialog. It packs the fields into a
 * map, shows progress and dismisses the dialog, then launches the purchase through the activity's
 * view model and observes the payment repository's result.
 */
package app.premium

import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity

class PaymentAddressCallback(val activity: GatewaySelectionActivity) : AddressDialogFragment.AddressListener {
    override fun onAddressSaved(name: String, address: String, city: String, country: String, postalCode: String) {
        val addressMap = HashMap<String, String?>()
        addressMap["line1"] = address
        addressMap["name"] = name
        addressMap["postalcode"] = postalCode
        addressMap["city"] = city
        addressMap["country"] = country
        activity.customProgress.showProgress("")
        activity.addressDialog.dismiss()
        // Needs recordId and amount to be set; a null in either throws before the purchase starts.
        activity.purchaseViewModel().purchase(
            activity.data.recordId!!,
            activity.data.amount!!,
            activity.selectedGateway,
            addressMap
        )
        activity.purchaseViewModel().paymentRepository.initResult.observe(activity, activity::onPaymentState)
    }
}
