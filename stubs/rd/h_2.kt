// Stand-in for Firebase's timestamp under its decompiled name (not served): seconds and nanoseconds since the epoch.
package rd

class h_2(val seconds: Long, val nanoseconds: Int) : Comparable<h_2> {
    override fun compareTo(other: h_2): Int = compareValuesBy(this, other, { it.seconds }, { it.nanoseconds })
}
