/*
 * Callback for a plan picked from a list, along with its position.
 */
package app.premium

import app.model.PremiumData

interface PlanSelectListener {
    fun onPlanSelected(item: PremiumData, index: Int)
}
