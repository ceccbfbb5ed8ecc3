package app.locations

import app.model.PremiumData

/**
 * Called with the PremiumData of the server the user picked.
 */
interface ServerPickListener {
    fun onServerPicked(premiumData: PremiumData)

    /** The name the plan row's click dispatch (ButtonClickListener) uses. */
    fun onPlanSelected(premiumData: PremiumData) = onServerPicked(premiumData)
}
