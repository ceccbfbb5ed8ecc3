// Stand-in for a document store's SQLite persistence (not served; Firestore): its schema, queries, per-user mutation queues and overlays, and the overlay migration.
package localstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import auth.User
import model.DocumentKey
import model.MutableDocument
import mutation.Mutation
import mutation.MutationBatch
import mutation.Overlay

/** Holds the schema's database while its tables are created. */
class SqliteSchema(@JvmField val db: SQLiteDatabase)

/** The store's SQLite database with the per-user caches built over it. */
class SqlitePersistence(private val database: SQLiteDatabase) {
    @JvmField
    val remoteDocumentCache = RemoteDocumentCache()
    private val indexManagers = HashMap<String?, IndexManager>()
    private val overlayCaches = HashMap<String?, OverlayCache>()

    fun query(sql: String): Query = Query(database, sql)

    fun execute(sql: String, args: Array<Any?>) {
        database.execSQL(sql, args)
    }

    fun getIndexManager(user: User): IndexManager = indexManagers.getOrPut(user.uid) { IndexManager() }

    fun getMutationQueue(user: User, indexManager: IndexManager): MutationQueue = SqliteMutationQueue(this, user)

    fun getOverlayCache(user: User): OverlayCache = overlayCaches.getOrPut(user.uid) { OverlayCache() }

    /** One SQL query with its bound arguments. */
    class Query(private val database: SQLiteDatabase, private val sql: String) {
        private var args: Array<String>? = null

        fun binding(vararg values: Any?): Query = apply { args = values.map { it.toString() }.toTypedArray() }

        fun startCursor(): Cursor = database.rawQuery(sql, args)

        /** Hands every row to callback, then closes the cursor. */
        fun forEach(callback: RowCallback) {
            startCursor().use { while (it.moveToNext()) callback.accept(it) }
        }
    }
}

/** A row callback of the persistence's queries; kind 1 marks holder[0] once the pending overlay migration is found. */
class RowCallback(private val holder: Array<Boolean>, private val kind: Int) {
    fun accept(row: Cursor) {
        when (kind) {
            1 -> if (row.getString(0) == "BUILD_OVERLAYS") holder[0] = true
            else -> throw IllegalArgumentException("unknown row callback $kind")
        }
    }
}

/** Rebuilds the overlays of every user's pending writes once, from the persistence's mutation queues. */
class OverlayMigrationManager(@JvmField val db: SqlitePersistence)

class IndexManager

/** Remote documents by key; a key with no document reads as an invalid document. */
class RemoteDocumentCache {
    private val docs = HashMap<DocumentKey, MutableDocument>()

    fun getAll(keys: Iterable<DocumentKey>): Map<DocumentKey, MutableDocument> =
        keys.associateWith { docs[it] ?: MutableDocument.invalidDocument(it) }
}

/** A user's pending write batches. */
abstract class MutationQueue {
    abstract fun getAllBatches(): List<MutationBatch>
}

/** The mutation queue of one user in the mutations table; a batch's blob holds its document paths, one a line. */
class SqliteMutationQueue(private val persistence: SqlitePersistence, private val user: User) : MutationQueue() {
    override fun getAllBatches(): List<MutationBatch> {
        val batches = ArrayList<MutationBatch>()
        persistence.query("SELECT batch_id, mutations FROM mutations WHERE uid = ? ORDER BY batch_id").binding(user.uid)
            .startCursor().use {
                while (it.moveToNext()) {
                    val paths = String(it.getBlob(1), Charsets.UTF_8).lines().filter(String::isNotEmpty)
                    batches.add(MutationBatch(it.getInt(0), paths.map { path -> Mutation(DocumentKey(path)) }))
                }
            }
        return batches
    }
}

/** The overlays of one user: the latest pending mutation of each document. */
class OverlayCache {
    private val overlays = HashMap<DocumentKey, Overlay>()

    fun saveOverlays(largestBatchId: Int, mutations: Map<DocumentKey, Mutation>) {
        mutations.forEach { (key, mutation) -> overlays[key] = Overlay(largestBatchId, mutation) }
    }
}

/** Documents as the user sees them: remote documents with the user's pending writes laid over. */
class LocalDocumentsView(
    private val remoteDocumentCache: RemoteDocumentCache,
    private val mutationQueue: MutationQueue,
    private val overlayCache: OverlayCache,
    private val indexManager: IndexManager
) {
    /** Saves, for each given document that a pending batch writes, that batch's mutation as its overlay (the latest batch wins). */
    fun recalculateOverlays(documents: Map<DocumentKey, MutableDocument>) {
        for (batch in mutationQueue.getAllBatches().sortedBy { it.batchId }) {
            val written = batch.mutations.filter { it.key in documents }.associateBy { it.key }
            if (written.isNotEmpty()) overlayCache.saveOverlays(batch.batchId, written)
        }
    }
}
