// Stand-in for a component registry's deferred handlers (not served; decompiled Firebase names).
package yf

class a_2 {
    fun interface a_3<T> {
        fun d(b: b_2<T>)
    }
}

fun interface b_2<T> {
    fun get(): T
}
