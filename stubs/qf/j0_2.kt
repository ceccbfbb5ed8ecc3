// Stand-in for a document store's row decoder (not served; decompiled Firestore name): decodes one stored row.
package qf

fun interface j0_2 {
    fun g(type: Int, blob: ByteArray): Any?
}
