/*
 * Shows transactions in a RecyclerView, binding each row's amount, status, date and IDs and
 * attaching two click listeners. A row click toggles the notes card through the selected flag. The
 * copy button copies reference text whose contents depend on whether the status contains
 * "completed".
 */
package app.ui.list

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.model.Transaction
import com.xcomplus.vpn.R
import kotlin.jvm.internal.Ref
import java.util.Calendar

class TransactionHistoryAdapter(
    val context: Context?,
    val transactions: List<Transaction>
) : RecyclerView.Adapter<TransactionHistoryAdapter.TransactionViewHolder>() {

    /**
     * Each row view is looked up once per holder. The holder keeps the adapter's context, not the
     * parent view's context.
     */
    class TransactionViewHolder(
        val context: Context,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val amount: TextView = itemView.findViewById(R.id.amount)
        val remarks: TextView = itemView.findViewById(R.id.remarks)
        val transactionLayout: LinearLayout = itemView.findViewById(R.id.transactionLayout)
        val referenceLayout: LinearLayout = itemView.findViewById(R.id.referenceLayout)
        val referenceId: TextView = itemView.findViewById(R.id.referenceId)
        val transactionId: TextView = itemView.findViewById(R.id.transactionId)
        val date: TextView = itemView.findViewById(R.id.date)
        val notesCard: CardView = itemView.findViewById(R.id.notesCard)
        val copyButton: Button = itemView.findViewById(R.id.copyID)
    }

    override fun getItemCount(): Int = transactions.size

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): TransactionViewHolder {

        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.transaction_item, viewGroup, false)

        // The adapter must be created with a non-null context, or creating the first holder
        // throws.
        val ctx = context!!

        return TransactionViewHolder(ctx, view)
    }

    override fun onBindViewHolder(
        holder: TransactionViewHolder,
        position: Int
    ) {

        val history = transactions[position]
        // An ObjectRef is used so the copy listener reads the final text after the completed
        // branch has possibly replaced it.
        val copyMessage = Ref.ObjectRef<String>()
        copyMessage.element = "Reference ID : ${history.refId}"

        // The match is case-sensitive and on a substring, so "payment_completed" counts but
        // "Completed" does not.
        val isCompleted = history.userStatus.contains("completed", false)

        val referenceLayout = holder.referenceLayout
        val transactionLayout = holder.transactionLayout

        // Completed rows show both ID lines and copy both IDs. Other rows hide the transaction ID
        // line and copy only the reference ID.
        if (isCompleted) {

            transactionLayout.visibility = View.VISIBLE
            referenceLayout.visibility = View.VISIBLE

            copyMessage.element =
                "Reference ID : ${history.refId}\nTransaction ID: ${history.tid}"

        } else {

            transactionLayout.visibility = View.GONE
            referenceLayout.visibility = View.VISIBLE
        }

        holder.remarks.text = history.uiStatus

        // This follows the selected flag that TransactionClickListener toggles, so a click
        // followed by a rebind shows or hides the notes.
        holder.notesCard.visibility =
            if (history.selected) View.VISIBLE else View.GONE

        holder.amount.text =
            "${history.plan?.currency} ${history.amount}"

        // modifiedDate is read as epoch milliseconds and formatted as day-month-year in the
        // device's default time zone. A null date leaves the field empty.
        val date = history.modifiedDate?.let { longDate ->

            val calendar = Calendar.getInstance()
            calendar.timeInMillis = longDate

            DateFormat.format("dd-MM-yyyy", calendar).toString()

        } ?: ""

        holder.date.text = date
        holder.referenceId.text = history.refId
        holder.transactionId.text = history.tid

        val copyAction =
            TransactionActionClickListener(
                0,
                holder,
                copyMessage
            )

        holder.copyButton.setOnClickListener(copyAction)

        // The listener keeps the position from this bind, so a click rebinds exactly this row.
        holder.itemView.setOnClickListener(
            TransactionClickListener(history, this, position)
        )
    }
}
