package com.stripe.android.view

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.callbacks.ButtonClickListener
import app.callbacks.ClickDispatcher
import com.valtavo.newvpn.ui.QrScannerActivity
import com.valtavo.newvpn.ui.tickets.HelpActivity
import com.valtavo.newvpn.ui.tickets.TicketsActivity

/**
 * Click glue: kind 2 asks the QR scanner screen for the TV's code by hand, kind 8 opens the
 * ticket list from help.
 */
class s_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val activity = target as QrScannerActivity
                val code = EditText(activity)
                code.hint = "Code shown on the TV"
                val submit = Button(activity)
                submit.text = "Submit"
                val close = Button(activity)
                close.text = "Close"
                val layout = LinearLayout(activity)
                layout.orientation = LinearLayout.VERTICAL
                layout.addView(code)
                layout.addView(submit)
                layout.addView(close)
                activity.dialog = Dialog(activity)
                activity.dialog.setContentView(layout)
                submit.setOnClickListener(ButtonClickListener(0, code, activity))
                close.setOnClickListener(ClickDispatcher(activity, 1))
                activity.dialog.show()
            }
            else -> {
                val activity = target as HelpActivity
                activity.startActivity(Intent(activity, TicketsActivity::class.java))
            }
        }
    }
}
