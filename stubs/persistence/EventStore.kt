// Stand-in for a transport library's event database (not served; event upload runtime): its cursor function and payload encoding.
package persistence

import app.compat.MediaSourceFactory
import transport.MetadataKey

object EventStore {
    /** A function over a query's cursor, as MediaSourceFactory.useCursor runs it. */
    fun interface Query : MediaSourceFactory.MediaSourceListener

    /** The encoding of stored event payloads. */
    @JvmField
    val ENCODING = MetadataKey("proto")
}
