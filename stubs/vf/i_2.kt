// Stand-in for a database row mapper (not served; decompiled name).
package vf

fun interface i_2<T, R> {
    fun apply(input: T): R
}
