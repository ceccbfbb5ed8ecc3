// Stand-in for a UI toolkit's rotary scroll event (not served in this shape: the served one is no focus-aware event).
package j1

/** A turn of a rotary input, in pixels each way, at uptimeMillis. */
class a_2(
    @JvmField val verticalScrollPixels: Float,
    @JvmField val horizontalScrollPixels: Float,
    @JvmField val uptimeMillis: Long,
) : modifierlocal.PropagatingEvent
