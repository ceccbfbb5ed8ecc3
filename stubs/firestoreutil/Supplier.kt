// Stand-in for a document store's supplier type (not served; Firestore).
package firestoreutil

fun interface Supplier<T> {
    fun get(): T
}
