/*
 * Supplies the rows of a plan list from a list of PremiumData. For each call getView inflates a
 * fresh row and fills in price or name, validity and description. It marks a selected plan with a
 * check icon and the accent color, and adds an offer badge and a struck-through old price when the
 * plan has them. The row is then wired to PlanClickListener, which reports taps to clickHandler.
 * The check and color follow each plan's isSelected flag; nothing here changes that flag.
 */
package app.premium

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.model.PremiumData
import com.xcomplus.vpn.R

class PremiumPlanAdapter(
    private val context: Context,
    val plans: ArrayList<PremiumData>,
    val clickHandler: PlanSelectListener
) :  BaseAdapter() {

    override fun getCount(): Int {
        return plans.size
    }

    override fun getItem(position: Int): Any {
        return plans[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new view is inflated on every call, so any view not set below keeps its layout default
        // rather than an earlier row's state.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_premium_item, parent, false)

        val planRoot = rootView.findViewById<LinearLayout>(R.id.premiumRoot)
        val amount = rootView.findViewById<TextView>(R.id.planAmount)
        val check = rootView.findViewById<ImageView>(R.id.selectedIcon)
        val infoLayout = rootView.findViewById<ConstraintLayout>(R.id.premiumItem)
        val prevAmount = rootView.findViewById<TextView>(R.id.prevAmount)
        val validity = rootView.findViewById<TextView>(R.id.validity)
        val description = rootView.findViewById<TextView>(R.id.plandesc)
        val offerValue = rootView.findViewById<TextView>(R.id.offerText)
        val offerInfoLayout = rootView.findViewById<LinearLayout>(R.id.offerInfo)

        val data = plans[position]
        // Trial plans (a type containing "trial") show their name; other plans show currency then
        // buildTotalAmount, such as "USD 4.99".
        if(data.planType.contains("trial")){
            amount.text = data.name

        }else{
            amount.text = "${data.currency} ${data.buildTotalAmount}"
        }
        validity.text = "${data.validity} "

        if (data.isSelected) {
            check.visibility = View.VISIBLE
                amount.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.indicator_fill_color
                    )
                )

        } else {
            val theme: Resources.Theme = context.theme

            val typedValue = TypedValue()
            // Unselected rows take the theme's textColor attribute; if it does not resolve, the
            // layout's own color stays.
            if (theme.resolveAttribute(R.attr.textColor, typedValue, true)) {
                amount.setTextColor(typedValue.data)
            }
            check.visibility = View.INVISIBLE
        }
        // Offer rows get a badge with the offer value above "off" and a distinct background. An
        // unselected offer row's amount is recolored with text_color, overriding the theme color
        // set above, while a selected one keeps the accent.
        if(data.offerValue!=null){
            offerInfoLayout .visibility = View.VISIBLE
            offerValue.text = "${data.offerValue}\noff"
            infoLayout.background = ContextCompat.getDrawable(context, R.drawable.premium_bg)
            if (!data.isSelected) {

                    amount.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color
                        )
                    )

            }
        }
        description.text= data.planDescription
        // An old amount is shown struck through next to the current price.
        if(data.oldAmount!=null) {
            prevAmount.text = data.oldAmount
            prevAmount.paintFlags = prevAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            planRoot.layoutParams = planRoot.layoutParams


        }
        // The listener keeps this row's plan and position so the handler knows which plan was
        // tapped.
        planRoot.setOnClickListener(PlanClickListener(this,data,position))

        return rootView
    }

}
