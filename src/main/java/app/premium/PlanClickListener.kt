/*
 * Passes a tap on one plan row to the adapter's handler, together with that row's plan and
 * position.
 */
package app.premium

import android.view.View
import app.model.PremiumData

class PlanClickListener(val adapter:PremiumPlanAdapter,val data:PremiumData,val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.clickHandler.onPlanSelected(data,position)
    }
}
