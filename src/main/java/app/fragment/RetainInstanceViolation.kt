package app.fragment

import androidx.fragment.app.Fragment

/**
 * Violation raised when the retain instance of a fragment is read.
 */
class RetainInstanceViolation(
    fragment: Fragment,
) : CodedFragmentViolation(
    0,
    fragment, "Attempting to get retain instance for fragment $fragment"
)
