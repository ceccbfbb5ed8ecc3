package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Shown on the home screen while the service reports that it is unavailable. */
class ServiceStatusDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Service status")
            .setMessage("The service is not available at the moment. Please try again later.")
            .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
            .create()
}
