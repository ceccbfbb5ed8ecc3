package app.fragment

import androidx.fragment.app.Fragment

/**
 * Violation raised when the target request code of a fragment is read.
 */
class TargetRequestCodeViolation(
    fragment: Fragment,
) : CodedFragmentViolation(
    1,
    fragment, "Attempting to get target request code from fragment $fragment"
)
