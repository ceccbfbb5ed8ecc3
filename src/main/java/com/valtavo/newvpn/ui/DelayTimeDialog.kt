package com.valtavo.newvpn.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.network.PrefUtils

/** Picks the connection boost delay in seconds, kept as the "boost_timing" preference. */
class DelayTimeDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val values = arrayOf("0", "5", "10", "15", "30")
        val current = values.indexOf(PrefUtils.getPrefString(requireContext(), "boost_timing") ?: "0")
        return AlertDialog.Builder(requireContext())
            .setTitle("Delay time (seconds)")
            .setSingleChoiceItems(values, current) { dialog, which ->
                PrefUtils.setPrefString(requireContext(), "boost_timing", values[which])
                dialog.dismiss()
            }
            .setNegativeButton("Cancel", null)
            .create()
    }
}
