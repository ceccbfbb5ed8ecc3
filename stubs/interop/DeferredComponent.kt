// Stand-in for a component registry's interop holder (not served; Firebase components): holds the component once it arrives.
package interop

import java.util.concurrent.atomic.AtomicReference

class DeferredComponent {
    @JvmField
    val delegate = AtomicReference<components.InteropComponent?>()
}
