package app.fragment

import androidx.fragment.app.Fragment

/**
 * Violation raised when a target fragment is set on a fragment.
 */
class SetTargetViolation(
    fragment: Fragment,
    /**
     * Fragment that was supposed to be set as a target of the first fragment.
     */
    targetFragment: Fragment,
    /**
     * The request code that the given targetFragment should be set with.
     */
    requestCode: Int,
) : CodedFragmentViolation(
    1, fragment, ("Attempting to set target fragment " + targetFragment + " with request code "
            + requestCode + " for fragment " + fragment)
)
