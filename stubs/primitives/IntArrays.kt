// Stand-in for a primitives library's int array helpers (not served in this shape): a read-only list view over part of an int array.
package primitives

object IntArrays {
    class IntArrayView(private val start: Int, private val end: Int, private val array: IntArray) : AbstractList<Int>() {
        override val size: Int get() = end - start

        override fun get(index: Int): Int {
            if (index < 0 || index >= size) throw IndexOutOfBoundsException("Index $index, size $size")
            return array[start + index]
        }
    }
}
