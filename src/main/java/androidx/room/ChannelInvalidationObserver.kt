/*
 * Forwards each invalidation of the observed tables into a coroutine channel as a Unit signal.
 */
package androidx.room

import kotlinx.coroutines.channels.Channel

class ChannelInvalidationObserver(val channel: Channel<Unit>, tableNames: Array<String>) :
    InvalidationTracker.Observer(tableNames) {
    override fun onInvalidated(tables: Set<String>) {
        channel.trySend(Unit)
    }
}
