// Stand-in for a document store's writes (not served; Firestore mutations): batches, their results and overlays.
package mutation

import model.DocumentKey
import model.MutableDocument

open class Mutation(@JvmField val key: DocumentKey) {
    open fun applyToRemoteDocument(document: MutableDocument, result: MutationResult) {
        document.version = result.version
    }
}

class PatchMutation(key: DocumentKey) : Mutation(key)

class MutationResult(@JvmField val version: model.SnapshotVersion, @JvmField val transformResults: List<Any?>)

class MutationBatch(@JvmField val batchId: Int, @JvmField val mutations: List<Mutation>) {
    fun getKeys(): Set<DocumentKey> = mutations.mapTo(LinkedHashSet()) { it.key }
}

class Overlay(private val largestBatchId: Int, private val mutation: Mutation) {
    fun key(): DocumentKey = mutation.key
    fun mutation(): Mutation = mutation
    fun largestBatchId(): Int = largestBatchId
}
