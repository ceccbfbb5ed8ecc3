// Stand-in for the Crisp chat SDK's chat view model under its decompiled name (not served): its two refresh steps have nothing to refresh here.
package im.crisp.client.internal.v

class b_2 {
    open class b_3 {
        open fun c() {}
        open fun d() {}
    }
}
