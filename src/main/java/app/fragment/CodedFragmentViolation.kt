package app.fragment

import androidx.fragment.app.Fragment

/**
 * Base for violations that share one constructor; [kind] only tells the subtypes apart and is not stored.
 */
abstract class CodedFragmentViolation(kind: Int, fragment: Fragment, s: String) : FragmentViolation(fragment, s)
