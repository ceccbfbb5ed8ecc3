package app.semantics

/** Holds semantics values by key; SemanticsPropertyKey's delegate writes through it. */
interface SemanticsPropertyReceiver {
    operator fun <T> set(key: SemanticsPropertyKey<T>, value: T)
}
