// Stand-in for a component registry's provider holder (not served; decompiled Firebase name): keeps the component and notifies on change.
package nf

open class c_2(@JvmField var i: yd.a_2) {
    open fun I4() {}
}
