package app.fragment

import androidx.fragment.app.Fragment

/**
 * Violation raised when the user visible hint of a fragment is set.
 */
class UserVisibleHintViolation(
    fragment: Fragment,
    /**
     * Defines whether the fragment was supposed to be visible to the user or not.
     */
    isVisibleToUser: Boolean,
) :
    FragmentViolation(
        fragment,
        "Attempting to set user visible hint to $isVisibleToUser for fragment $fragment"
    )
