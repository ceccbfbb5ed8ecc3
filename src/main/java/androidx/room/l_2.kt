/*
 * Turns a database query into a stream that runs again after changes. A conflated channel, fed by
 * a ChannelInvalidationObserver, wakes a loop that runs the callable on a Room executor and emits
 * each result in the caller's context. The observer is registered only once the code is running on
 * that executor. It is removed when the loop ends or is cancelled.
 */
package androidx.room

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext

class l_2(
    val tableNames: Array<String>,
    val inTransaction: Boolean,
    val database: RoomDatabase,
    val callable: Callable<Any?>,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Conflated, so a burst of invalidations while a query runs collapses into one rerun, and
        // trySend in the observer never suspends.
        val observableChannel = Channel<Unit>(Channel.CONFLATED)
        val observer = ChannelInvalidationObserver(observableChannel, tableNames)
        observableChannel.trySend(Unit) // initial signal to perform first query
        val callerContext = coroutineContext
        coroutineContext[b0_2]

        // Dispatchers are cached in backingFieldMap under fixed keys, so each database wraps its
        // executor only once and later calls reuse it.
        val dispatcher = if (inTransaction) {
            database.backingFieldMap.getOrPut("TransactionDispatcher") {
                database.transactionExecutor.asCoroutineDispatcher()
            } as CoroutineDispatcher
        } else {
            database.backingFieldMap.getOrPut("QueryDispatcher") {
                database.queryExecutor.asCoroutineDispatcher()
            } as CoroutineDispatcher
        }

        return withContext(dispatcher) {
            database.invalidationTracker.addObserver(observer)
            try {
                for (signal in observableChannel) {
                    val result = callable.call()
                    withContext(callerContext) {
                        collector.emit(result)
                    }
                }
            } finally {
                database.invalidationTracker.removeObserver(observer)
            }
        }
    }
}
