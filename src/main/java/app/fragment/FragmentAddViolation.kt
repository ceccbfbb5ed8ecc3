/*
 * Fragment violation built with one of two messages: reuse of a fragment under an earlier ID, or
 * adding it to a container that is not a FragmentContainerView.
 */
package app.fragment

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentAddViolation : FragmentViolation {
    /**
     * ViewGroup container that the fragment was attempted to be added to.
     */
    @JvmField
    var container: ViewGroup? = null

    constructor(fragment: Fragment, previousFragmentId: String) : super(
        fragment,
        "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId
    )

    constructor(fragment: Fragment, container: ViewGroup) : super(
        fragment, ("Attempting to add fragment " + fragment + " to container " + container
                + " which is not a FragmentContainerView")
    ) {
        // Only the container constructor sets this field, so after the reuse constructor it stays
        // null.
        this.container = container
    }
}
