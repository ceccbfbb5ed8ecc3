/*
 * Collects the flow into a LaunchAndCollectCollector for the sheet activity while the owner's
 * lifecycle is at least minActiveState. Collection is cancelled when the lifecycle drops below
 * that state and restarts when it comes back.
 */
package com.stripe.android.paymentsheet.ui

import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

internal suspend inline fun setupPrimaryButtonCollect(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<Any?>,
    sheetActivity: BaseSheetActivity
) {
    owner.repeatOnLifecycle(minActiveState) {
        flow.collect(LaunchAndCollectCollector(sheetActivity))
    }
}
