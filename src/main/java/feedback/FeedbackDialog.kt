package feedback

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.valtavo.newvpn.ui.MainViewModel
import utils.PreferenceUtils

/**
 * Asks after a disconnect how the connection was. The answer ("good" or "bad"), the comment, the
 * session time the home screen stored in the view model and the server's ip go to the feedback
 * API.
 */
class FeedbackDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        val comments = EditText(requireContext())
        comments.hint = "Comments"
        val submit = { type: String ->
            viewModel.apiHandler.submitFeedBack(
                type,
                ArrayList(),
                comments.text.toString(),
                viewModel.elapsedTime,
                PreferenceUtils.getStringPreference(requireContext(), "pref_last_selelcted_ip") ?: ""
            )
        }
        return AlertDialog.Builder(requireContext())
            .setTitle("How was your connection?")
            .setView(comments)
            .setPositiveButton("Good") { _, _ -> submit("good") }
            .setNegativeButton("Bad") { _, _ -> submit("bad") }
            .create()
    }
}
