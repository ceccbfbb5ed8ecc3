// Stand-in for Cloud Firestore (not served): an in-memory document store per process that stores documents and answers queries on them.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import app.listeners.ForwardingCallback
import mf.q_2
import com.google.firebase.firestore.core.k_2

class FirebaseFirestoreException(message: String?, val code: Code, cause: Throwable? = null) : Exception(message, cause) {
    enum class Code { OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED, FAILED_PRECONDITION, UNAVAILABLE }
}

class FirebaseFirestoreSettings private constructor(val cacheSizeBytes: Long) {
    class Builder {
        private var cacheSize = 100L * 1024 * 1024
        fun setCacheSizeBytes(bytes: Long): Builder = apply {
            require(bytes == CACHE_SIZE_UNLIMITED || bytes >= 1024 * 1024) { "Cache size must be at least 1 MB" }
            cacheSize = bytes
        }
        fun build(): FirebaseFirestoreSettings = FirebaseFirestoreSettings(cacheSize)
    }

    companion object {
        const val CACHE_SIZE_UNLIMITED = -1L
    }
}

class FirebaseFirestore private constructor() {
    internal val collections = HashMap<String, LinkedHashMap<String, Map<String, Any?>>>()
    private var used = false
    private var settings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    fun getFirestoreSettings(): FirebaseFirestoreSettings = settings

    fun setFirestoreSettings(value: FirebaseFirestoreSettings) {
        check(!used || value.cacheSizeBytes == settings.cacheSizeBytes) { "Settings can no longer be changed once the instance has been used" }
        settings = value
    }

    fun collection(path: String): CollectionReference {
        used = true
        return CollectionReference(this, path)
    }

    internal fun docs(path: String): LinkedHashMap<String, Map<String, Any?>> =
        synchronized(collections) { collections.getOrPut(path) { LinkedHashMap() } }

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}

open class Query internal constructor(
    @JvmField val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<(Map<String, Any?>) -> Boolean> = emptyList(),
    private val order: Pair<String, Direction>? = null
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query =
        Query(firestore, path, filters + { d: Map<String, Any?> -> d[field] == value }, order)

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(firestore, path, filters, field to direction)

    fun get(): Task<q_2> {
        val docs = synchronized(firestore.collections) { firestore.docs(path).entries.toList() }
        var hits = docs.filter { e -> filters.all { it(e.value) } }
        order?.let { (field, dir) ->
            @Suppress("UNCHECKED_CAST")
            val cmp = compareBy<Map.Entry<String, Map<String, Any?>>, Comparable<Any>?>(nullsFirst()) { it.value[field] as Comparable<Any>? }
            hits = hits.sortedWith(if (dir == Direction.ASCENDING) cmp else cmp.reversed())
        }
        // Firestore's own step from the matched documents to the snapshot (ForwardingCallback kind 6).
        @Suppress("UNCHECKED_CAST")
        return Tasks.forResult<Any?>(k_2(hits.map { HashMap(it.value) })).continueWith(ForwardingCallback(e(this, firestore), 6)) as Task<q_2>
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    fun document(id: String = UUID.randomUUID().toString()): DocumentReference = DocumentReference(firestore, path, id)

    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        val ref = document()
        ref.set(data)
        return Tasks.forResult(ref)
    }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, private val path: String, val id: String) {
    fun set(data: Map<String, Any?>): Task<Void?> {
        synchronized(firestore.collections) { firestore.docs(path)[id] = HashMap(data) }
        return Tasks.forResult(null)
    }

    fun get(): Task<DocumentSnapshot> {
        val data = synchronized(firestore.collections) { firestore.docs(path)[id] }
        return Tasks.forResult(DocumentSnapshot(firestore, id, data?.let { HashMap(it) }))
    }
}

open class DocumentSnapshot internal constructor(
    @JvmField val firestore: FirebaseFirestore,
    val id: String,
    val data: Map<String, Any?>?
) {
    fun exists(): Boolean = data != null
    fun get(field: String): Any? = data?.get(field)
    fun getString(field: String): String? = get(field) as String?
    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()
}
