package app.ordering

/** A list entry ordered by its position, then by its key. */
class OrderedList {
    class OrderedItem(val position: Int, val key: String) {
        companion object {
            @JvmStatic
            fun compare(a: OrderedItem, b: OrderedItem): Int =
                compareValuesBy(a, b, { it.position }, { it.key })
        }
    }
}
