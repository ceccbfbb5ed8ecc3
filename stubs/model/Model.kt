// Stand-in for a document store's model types (not served; the local document cache of Firestore): keys, versions, documents, offsets.
package model

class DocumentKey(val path: String) : Comparable<DocumentKey> {
    override fun compareTo(other: DocumentKey): Int = path.compareTo(other.path)
    override fun equals(other: Any?): Boolean = other is DocumentKey && other.path == path
    override fun hashCode(): Int = path.hashCode()
    override fun toString(): String = path
}

class SnapshotVersion(val micros: Long) : Comparable<SnapshotVersion> {
    override fun compareTo(other: SnapshotVersion): Int = micros.compareTo(other.micros)
}

class MutableDocument(@JvmField val key: DocumentKey, @JvmField var version: SnapshotVersion, @JvmField var documentType: Int) {
    val document: MutableDocument get() = this

    companion object {
        /** Type 1 marks a document that is not valid. */
        @JvmStatic
        fun invalidDocument(key: DocumentKey) = MutableDocument(key, SnapshotVersion(0), 1)
    }
}

class IndexOffset(@JvmField val readTime: SnapshotVersion, @JvmField val documentKey: DocumentKey, @JvmField val largestBatchId: Int) :
    Comparable<IndexOffset> {
    override fun compareTo(other: IndexOffset): Int =
        compareValuesBy(this, other, { it.readTime }, { it.documentKey }, { it.largestBatchId })

    override fun toString(): String = "IndexOffset($readTime, $documentKey, $largestBatchId)"
}

class FieldIndex {
    object Offset {
        @JvmStatic
        fun fromDocument(document: MutableDocument): IndexOffset = IndexOffset(document.version, document.key, -1)
    }
}

/** A sorted, persistent map of documents. */
class DocumentMap(private val map: java.util.TreeMap<DocumentKey, MutableDocument>) : Iterable<Map.Entry<DocumentKey, MutableDocument>> {
    fun insert(key: DocumentKey, document: MutableDocument): DocumentMap =
        DocumentMap(java.util.TreeMap(map).apply { put(key, document) })

    fun size(): Int = map.size
    override fun iterator(): Iterator<Map.Entry<DocumentKey, MutableDocument>> = map.entries.iterator()
}

object DocumentCollections {
    @JvmStatic
    val emptyDocumentMap: DocumentMap get() = DocumentMap(java.util.TreeMap())
}
