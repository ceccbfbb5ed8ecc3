/*
 * Shows premium plans in a RecyclerView, one premium_list_item row for each PremiumData in
 * premiumItems. Each row's subscribe button passes that row's plan to the PremiumFragment through
 * its ServerPickListener role. The adapter keeps no selection state of its own.
 */
package app.premium

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.locations.ServerPickListener
import app.model.PremiumData
import com.valtavo.newvpn.ui.premium.PremiumFragment
import com.xcomplus.vpn.R
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

class PlansAdapter(
    context: FragmentContextWrapper,
    val premiumItems: ArrayList<PremiumData>,
    premiumFragment: PremiumFragment
) : RecyclerView.Adapter<PlansAdapter.PlanViewHolder>() {

    /**
     * PremiumFragment has to implement ServerPickListener for this assignment to compile, and it
     * receives every subscribe click.
     */
    val listener: ServerPickListener = premiumFragment

    /**
     * Fills a recycled holder from the plan at position. For example, currency "USD" with amount
     * 4.99 shows as "USD 4.99", and device 3 shows as "3 devices max".
     */
    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val premiumData = premiumItems[position]

        holder.amountText.text = "${premiumData.currency} ${premiumData.amount}"
        holder.maxDevicesText.text = "${premiumData.device} devices max"
        holder.bandwidthText.text = premiumData.bandwidth
        holder.onlineTimeText.text = premiumData.onlineTime
        holder.billDurationText.text = premiumData.buildMonth

        holder.billDurationText.text = premiumData.buildMonth

        // The lambda captures this position's plan, so a recycled row points at its new plan after
        // the next bind.
        holder.subscribeButton.setOnClickListener {
            listener.onServerPicked(premiumData)
        }

        holder.planNameText.text = premiumData.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.premium_list_item, parent, false
        )
        return PlanViewHolder(v)
    }

    /**
     * The count reads premiumItems directly, so whoever changes that list must notify the adapter.
     */
    override fun getItemCount() = premiumItems.size

    /**
     * Looks up each child view once per holder, so binding doesn't repeat findViewById calls.
     */
    class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val amountText: TextView = itemView.findViewById(R.id.amount)
        val planNameText: TextView = itemView.findViewById(R.id.plan_name)
        val maxDevicesText: TextView = itemView.findViewById(R.id.max_devices_allowed)
        val bandwidthText: TextView = itemView.findViewById(R.id.bandwidth)
        val onlineTimeText: TextView = itemView.findViewById(R.id.online_time)
        val billDurationText: TextView = itemView.findViewById(R.id.bill_duration)
        val subscribeButton: TextView = itemView.findViewById(R.id.subscribe)
    }
}
