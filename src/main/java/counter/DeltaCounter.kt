/*
 * Mutable data holder for a single integer count, starting at zero.
 */
package counter

data class DeltaCounter(
    var count: Int = 0
)
