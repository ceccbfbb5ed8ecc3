package com.stripe.android.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.navigation.NavigationMenuFragment
import com.xcomplus.vpn.R

/** Focus on the premium entry of the navigation menu: while the labels show, it highlights and bounces the entry. */
class PremiumMenuFocusListener(private val fragment: NavigationMenuFragment, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!fragment.isTextVisible()) return
        fragment.setTextHighlight(fragment.findCachedView(R.id.premium_txt) as TextView, hasFocus)
        val row = fragment.findCachedView(R.id.premium_menu) as LinearLayout
        if (hasFocus) fragment.bounceView(row) else fragment.scaleView(row)
    }
}
