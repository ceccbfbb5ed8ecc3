/*
 * Orders values by a mode picked with type: rank, OrderedItem.compare, file name descending,
 * record sort key, AnalyticsRequestV2.a, or server country for 5 and any other value.
 */
package app.sorting

import app.model.ServersData
import app.ordering.OrderedList.OrderedItem
import app.records.RecordSorting.SortKeyFactory
import app.records.RemoteRecord
import com.stripe.android.core.networking.AnalyticsRequestV2
import java.io.File

/**
 * Comparator whose ordering is selected by [type].
 */
class SortingComparator(
    val type: Int = 5
) : Comparator<Any> {

    /**
     * Each branch casts both arguments unchecked, so values of another class throw
     * ClassCastException.
     */
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (type) {
            0 -> {
                val a = o1 as ItemRanking.RankedItem
                val b = o2 as ItemRanking.RankedItem
                a.item.rank.compareTo(b.item.rank)
            }

            1 -> {
                val a = o1 as OrderedItem
                val b = o2 as OrderedItem
                OrderedItem.compare(a, b)
            }

            2 -> {
                val a = o1 as File
                val b = o2 as File
                // Reversed order: for a.txt and b.txt this returns a positive value for (a, b),
                // putting b.txt first.
                b.name.compareTo(a.name)
            }

            3 -> {
                val a = o1 as RemoteRecord
                val b = o2 as RemoteRecord
                SortKeyFactory.sortKey(a).compareTo(
                    SortKeyFactory.sortKey(b)
                )
            }

            4 -> {
                // Both arguments go through uncast.
                AnalyticsRequestV2.a(o1, o2)
            }

            else -> {
                val a = o1 as ServersData
                val b = o2 as ServersData
                // A null country throws NullPointerException.
                a.country!!.compareTo(b.country!!)
            }
        }
    }
}
