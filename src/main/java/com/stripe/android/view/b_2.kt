package com.stripe.android.view

import androidx.lifecycle.Observer
import com.valtavo.newvpn.ui.RefundViewModel

/**
 * Observer glue: kind 3 takes the refund screen's validity check and hands the days left, which
 * the check stores, to statusCode.
 */
class b_2(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val viewModel = target as RefundViewModel
        viewModel.statusCode.postValue(viewModel.prefs.getInt("pref_days_left", 0))
    }
}
