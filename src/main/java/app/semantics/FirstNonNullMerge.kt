package app.semantics

/**
 * Merge function that keeps the first value, falling back to the second one when the first is null.
 */
object FirstNonNullMerge : (Any?, Any?) -> Any? {
    /**
     * Keeps current even when new is also non-null; the result is null only when both are null.
     */
    override fun invoke(current: Any?, new: Any?): Any? = current ?: new
}
