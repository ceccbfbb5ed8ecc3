/*
 * Forwards a view click to the callback held in the given UI state, and does nothing when that
 * callback is null.
 */
package com.stripe.android.paymentsheet.ui

import android.view.View

internal class PrimaryButtonClickListener(
    private val state: PrimaryButton.UIState
) : View.OnClickListener {
    override fun onClick(view: View) {
        state.onClick?.invoke()
    }
}
