// Stand-in for an immutable-collections library (not served in this shape): read-only lists over an array.
package collect

interface ImmutableCollection<E> : Collection<E>

abstract class ImmutableList<E> : AbstractList<E>(), ImmutableCollection<E> {
    /** Walks a list from a start index. */
    class Itr(private val list: List<*>, private var index: Int) : Iterator<Any?> {
        override fun hasNext(): Boolean = index < list.size

        override fun next(): Any? {
            if (!hasNext()) throw NoSuchElementException()
            return list[index++]
        }
    }

    companion object {
        @JvmField
        val EMPTY_ITR = Itr(RegularImmutableList.EMPTY, 0)
    }
}

class RegularImmutableList<E>(private val array: Array<out Any?>) : ImmutableList<E>() {
    override val size: Int get() = array.size

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): E = array[index] as E

    companion object {
        @JvmField
        val EMPTY = RegularImmutableList<Any?>(emptyArray())
    }
}
