// Stand-in for Stripe's saved payment methods list (not served): rows offer a delete action, which removes the row.
package com.stripe.android.view

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.recyclerview.widget.RecyclerView

class PaymentMethodsAdapter : RecyclerView.Adapter<PaymentMethodsAdapter.ViewHolder>() {
    val items = ArrayList<String>()

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): ViewHolder =
        ViewHolder.PaymentMethodViewHolder(android.widget.TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as android.widget.TextView).text = items[position]
    }

    override fun getItemCount(): Int = items.size

    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class PaymentMethodViewHolder(view: View) : ViewHolder(view)
    }

    companion object {
        /** The accessibility delete action of a row. */
        @JvmStatic
        fun e(adapter: PaymentMethodsAdapter, holder: ViewHolder.PaymentMethodViewHolder, view: View?,
              args: AccessibilityViewCommand.CommandArguments?): Boolean {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION || position >= adapter.items.size) return false
            adapter.items.removeAt(position)
            adapter.notifyItemRemoved(position)
            return true
        }
    }
}

/** The saved payment methods screen: it keeps the result of adding a method. */
class PaymentMethodsActivity : android.app.Activity() {
    var lastAddResult: AddPaymentMethodActivityStarter.Result? = null
        private set

    fun onAddPaymentMethodResult(result: AddPaymentMethodActivityStarter.Result) {
        lastAddResult = result
    }
}

class AddPaymentMethodActivityStarter {
    sealed class Result {
        object Canceled : Result()
        class Failure(val exception: Throwable) : Result()
    }
}
