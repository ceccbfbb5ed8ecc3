package app.fragment

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Violation raised when a <fragment> tag is used to add a fragment to a container.
 */
class FragmentTagViolation(
    fragment: Fragment,
    /**
     * ViewGroup container that the fragment was attempted to be added to.
     */
    @JvmField
    val container: ViewGroup,
) : FragmentViolation(
    fragment,
    "Attempting to use <fragment> tag to add fragment $fragment to container $container"
)
