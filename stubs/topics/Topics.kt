// Stand-in for a messaging SDK's topic subscriptions (not served; Firebase Messaging): queued topic operations completed by a sync.
package topics

import com.google.android.gms.tasks.TaskCompletionSource

class TopicOperation(val operation: String, val topic: String) {
    val serialized: String get() = "$operation!$topic"
}

class TopicsStore {
    @JvmField
    val queue = ArrayList<String>()
}

class TopicsSubscriber {
    @JvmField val topicsStore = TopicsStore()
    private val pending = LinkedHashMap<String, MutableList<TaskCompletionSource<Any?>>>()

    fun addToPendingOperations(operation: TopicOperation, source: TaskCompletionSource<Any?>) {
        synchronized(pending) { pending.getOrPut(operation.serialized) { ArrayList() }.add(source) }
    }

    /** With no messaging server, a sync completes every queued operation at once. */
    fun startTopicsSyncIfNecessary() {
        val done = synchronized(topicsStore) { ArrayList(topicsStore.queue).also { topicsStore.queue.clear() } }
        for (op in done) synchronized(pending) { pending.remove(op) }?.forEach { it.trySetResult(null) }
    }
}

class TopicsSyncer(private val subscriber: TopicsSubscriber) {
    fun syncIfNeeded() = subscriber.startTopicsSyncIfNecessary()
}
