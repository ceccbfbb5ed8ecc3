package app.observer

/** Receives each value a shared observer (androidx.lifecycle.k_2, branch 0) is handed. */
interface ValueObserver {
    fun update(value: Any?)
}
