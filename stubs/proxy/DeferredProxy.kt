// Stand-in for a component registry's proxy (not served; Firebase components): holds the component once it arrives.
package proxy

import java.util.concurrent.atomic.AtomicReference

class DeferredProxy {
    @JvmField
    val delegate = AtomicReference<component.Component?>()
}
