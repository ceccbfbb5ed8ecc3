// Stand-in for Stripe payment-sheet internals (not served): the sheet's primary button, the sheet screen base and the collector that applies button states.
package com.stripe.android.paymentsheet.ui

import android.content.Context
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.FlowCollector

/** The sheet's pay button: a state gives its label and what a tap does. */
class PrimaryButton(context: Context) : Button(context) {
    class UIState(val label: String, val onClick: (() -> Unit)?)

    fun updateUiState(state: UIState?) {
        text = state?.label ?: ""
        setOnClickListener(state?.let { PrimaryButtonClickListener(it) })
    }
}

/** A payment-sheet screen with its pay button. */
abstract class BaseSheetActivity : AppCompatActivity() {
    abstract val primaryButton: PrimaryButton
}

/** Applies each button state the flow emits to the sheet's pay button. */
internal class LaunchAndCollectCollector(private val sheetActivity: BaseSheetActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        sheetActivity.primaryButton.updateUiState(value as PrimaryButton.UIState?)
    }
}
