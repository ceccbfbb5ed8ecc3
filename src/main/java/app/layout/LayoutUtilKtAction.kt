/*
 * An event that casts the listener to BillingCallback and calls start, then update.
 */
package app.layout

import billing.BillingCallback

import events.Listeners

class LayoutUtilKtAction(params: BillingCallback.Params, i: Int) : Listeners.Event {

    override fun invoke(listener: Any) {
        (listener as BillingCallback).start()
        (listener).update()
    }
}
