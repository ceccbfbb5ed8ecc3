/*
 * Renders state-log entries as a vertical timeline. Each row shows the state text, a formatted
 * time and comments beside a circle icon, with connector lines above and below. The first row
 * hides its upper line and the last row hides its lower line. When isActive is false, the last row
 * becomes a placeholder showing dots and a radio-button icon.
 */
package app.tickets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.xcomplus.vpn.R

import app.model.StateLog

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.ArrayList

public class ProcessStepAdapter(context: Context, data: ArrayList<StateLog>, isActive: Boolean) :
    ArrayAdapter<StateLog>(context, R.layout.process_step_item_layout, data){

    val steps: ArrayList<StateLog>
    val isActive: Boolean

    init {
        steps = data
        this.isActive = isActive
    }


    /**
     * Reuses convertView when one is given; otherwise it inflates with attach set to false,
     * because the list attaches the returned row itself.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var inflatedView: View? = View(context)
        inflatedView = convertView
        if (inflatedView == null)
            inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.process_step_item_layout, parent, false)
        val upperLine: View = inflatedView!!.findViewById(R.id.upper_line)
        val lowerLine: View = inflatedView.findViewById(R.id.lowerline)
        val imageView: ImageView = inflatedView.findViewById(R.id.iv_circle)
        val tvMessage: TextView = inflatedView.findViewById(R.id.tv_status)
        val tvcomments: TextView = inflatedView.findViewById(R.id.comments)
        val tvDateTime: TextView = inflatedView.findViewById(R.id.tv_orderstatus_time)
        val lyStatus: LinearLayout = inflatedView.findViewById(R.id.ly_status)
        val step = steps.get(position)
        tvMessage.setText(step.state)
        imageView.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.done
            )
        )
        // time must be non-null or the !! throws. It is read as epoch milliseconds. The pattern
        // gives day-month-year, a 12-hour hour and an AM/PM marker, using the default locale.
        var stamp: Timestamp? = Timestamp(step?.time!!)
        val pattern = "dd-MM-yyyy hh:mm a"
        val df = SimpleDateFormat(pattern)
        val shownTime = df.format(stamp)
        tvDateTime.text = "\t" + shownTime
        tvcomments.text = "\t" + (step?.comments ?: "")
        "---------------".plus(step?.comments)
        // Both lines are made visible first, because a recycled row may still have a line set
        // INVISIBLE from an edge position. The when block below then hides only what that edge
        // needs.
        upperLine.visibility = View.VISIBLE
        lowerLine.visibility = View.VISIBLE
        // With a single step, position 0 matches the first branch only. Its lower line therefore
        // stays visible and the inactive placeholder is not applied.
        when (position) {
            0 -> upperLine.visibility = View.INVISIBLE
            steps.size - 1 -> {
                lowerLine.visibility = View.INVISIBLE
                if (!isActive) {
                    tvMessage.text = "..."
                    tvDateTime.text = "..."
                    imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_radio_button
                        )
                    )
                }

            }
            else -> {
            }
        }
        return inflatedView
    }
}
