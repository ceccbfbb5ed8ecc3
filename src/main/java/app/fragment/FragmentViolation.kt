/*
 * Base runtime exception holding the offending fragment and a message.
 */
package app.fragment

import androidx.fragment.app.Fragment

abstract class FragmentViolation(
    @JvmField
    val fragment: Fragment,
    message: String,
) : RuntimeException(message)
