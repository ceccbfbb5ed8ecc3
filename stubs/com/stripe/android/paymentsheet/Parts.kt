// Stand-in for Stripe payment-sheet parts (not served): address entry, flow controller and polling screens that hand results on.
package com.stripe.android.paymentsheet.addresselement

sealed class AddressLauncherResult {
    object Canceled : AddressLauncherResult()
}

fun interface AddressLauncherResultCallback {
    fun onAddressLauncherResult(result: AddressLauncherResult)
}

object AddressLauncher {
    @JvmStatic fun a(callback: AddressLauncherResultCallback, result: AddressLauncherResult) = callback.onAddressLauncherResult(result)
    @JvmStatic fun b(callback: AddressLauncherResultCallback, result: AddressLauncherResult) = callback.onAddressLauncherResult(result)
}
