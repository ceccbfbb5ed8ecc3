// Stand-in for a media library's listener event (not served in this shape; decompiled name).
package s9

class m {
    fun interface a_2<T> {
        fun invoke(listener: T)
    }
}
