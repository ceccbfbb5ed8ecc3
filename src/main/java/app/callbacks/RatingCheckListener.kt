/*
 * Responds to the rating choice: the two known ids show the matching feedback options, and every
 * change, even to another id, shows the feedback container.
 */
package app.callbacks

import android.view.View
import android.widget.RadioGroup

import com.xcomplus.vpn.R

class RatingCheckListener(
    val owner: ConnectionInfoFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, selectionId: Int) {
        when (selectionId) {
            R.id.dissatisfied -> owner.showFeedbackOptions(false)
            R.id.satisfied -> owner.showFeedbackOptions(true)
        }
        owner.mBinding.feedbackContainer.visibility = View.VISIBLE
    }
}
