/*
 * Stateless singleton usable as a () -> Boolean that always yields false.
 */
package predicates

object FalseSupplier : () -> Boolean {

    override fun invoke(): Boolean {
        return false
    }
}
