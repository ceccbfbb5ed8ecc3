package app.sorting

/** A ranked entry: [item] carries the rank that SortingComparator (type 0) orders by. */
class ItemRanking {
    class Item(val rank: Int)

    class RankedItem(val item: Item)
}
