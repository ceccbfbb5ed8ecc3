// Stand-in for a document store's local cache (not served; Firestore): remote documents, overlays, indexes and the views built from them, in memory.
package local

import model.DocumentKey
import model.DocumentMap
import model.IndexOffset
import model.MutableDocument
import model.SnapshotVersion
import mutation.MutationBatch
import mutation.Overlay

class RemoteDocumentCache {
    private val docs = HashMap<DocumentKey, MutableDocument>()

    fun get(key: DocumentKey): MutableDocument = docs[key] ?: MutableDocument.invalidDocument(key)

    fun add(document: MutableDocument, readTime: SnapshotVersion) {
        document.version = readTime
        docs[document.key] = document
    }

    fun getAll(keys: Iterable<DocumentKey>): Map<DocumentKey, MutableDocument> = keys.associateWith { get(it) }

    fun getAll(collectionGroup: String, offset: IndexOffset, limit: Int): MutableMap<DocumentKey, MutableDocument> =
        docs.values.filter { it.key.path.startsWith("$collectionGroup/") && model.FieldIndex.Offset.fromDocument(it) > offset }
            .sortedBy { model.FieldIndex.Offset.fromDocument(it) }.take(limit)
            .associateByTo(LinkedHashMap()) { it.key }
}

class DocumentOverlayCache {
    private val overlays = HashMap<DocumentKey, Overlay>()

    fun getOverlays(sinceBatchId: Int, count: Int, collectionGroup: String): Map<DocumentKey, Overlay> =
        overlays.filter { it.value.largestBatchId() > sinceBatchId && it.key.path.startsWith("$collectionGroup/") }
            .entries.take(count).associate { it.key to it.value }

    fun removeOverlaysForBatchId(batchId: Int) {
        overlays.values.removeAll { it.largestBatchId() == batchId }
    }
}

class OverlayedDocument(@JvmField val document: MutableDocument)

class LocalDocuments(@JvmField val remoteDocumentCache: RemoteDocumentCache, @JvmField val documentOverlayCache: DocumentOverlayCache) {
    fun populateOverlays(overlays: Map<DocumentKey, Overlay>, keys: Set<DocumentKey>) {}

    fun computeViews(documents: Map<DocumentKey, MutableDocument>, overlays: Map<DocumentKey, Overlay>, existenceStateChanged: Set<DocumentKey>): Map<DocumentKey, OverlayedDocument> =
        documents.mapValues { OverlayedDocument(it.value) }

    fun recalculateAndSaveOverlays(documents: Map<DocumentKey, MutableDocument>) {}

    fun getDocuments(keys: Iterable<DocumentKey>): Map<DocumentKey, MutableDocument> = remoteDocumentCache.getAll(keys)
}

class IndexManager {
    private val offsets = HashMap<String, IndexOffset>()
    private val pending = ArrayDeque<String>()

    fun nextCollectionGroupToUpdate(): String? = pending.removeFirstOrNull()?.also { pending.addLast(it) }
    fun minOffset(collectionGroup: String): IndexOffset =
        offsets[collectionGroup] ?: IndexOffset(SnapshotVersion(0), DocumentKey(""), -1)
    fun updateIndexEntries(documents: DocumentMap) {}
    fun updateCollectionGroup(collectionGroup: String, offset: IndexOffset) {
        offsets[collectionGroup] = offset
    }
}

class IndexBackfiller(
    @JvmField val indexManagerSupplier: firestoreutil.Supplier<IndexManager>,
    @JvmField val localDocumentsSupplier: firestoreutil.Supplier<LocalDocuments>,
    @JvmField val maxDocumentsToProcess: Int
)

class MutationQueue {
    private val batches = ArrayList<MutationBatch>()

    fun acknowledgeBatch(batch: MutationBatch, streamToken: com.google.protobuf.ByteString) {}
    fun removeMutationBatch(batch: MutationBatch) {
        batches.remove(batch)
    }
    fun performConsistencyCheck() {}
}

class GcSession(
    @JvmField val mutationQueue: MutationQueue,
    @JvmField val remoteDocuments: RemoteDocumentCache,
    @JvmField val documentOverlayCache: DocumentOverlayCache,
    @JvmField val localDocuments: LocalDocuments
)
