package com.stripe.android.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import app.navigation.NavigationMenuFragment
import com.xcomplus.vpn.R

/** Focus on the account entry of the navigation menu: while the labels show, it highlights and bounces the entry. */
class AccountMenuFocusListener(private val fragment: NavigationMenuFragment, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!fragment.isTextVisible()) return
        (fragment.findCachedView(R.id.account_icon) as AppCompatImageButton)
            .setImageResource(if (hasFocus) R.drawable.ic_account_selected else R.drawable.ic_account)
        fragment.setTextHighlight(fragment.findCachedView(R.id.account_txt) as TextView, hasFocus)
        val row = fragment.findCachedView(R.id.account_menu) as LinearLayout
        if (hasFocus) fragment.bounceView(row) else fragment.scaleView(row)
    }
}
