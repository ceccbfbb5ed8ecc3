package app.records

/** A record fetched from the server, sorted by the time it changed and then its id. */
class RemoteRecord(val id: String, val updatedAt: Long)

class RecordSorting {
    object SortKeyFactory {
        @JvmStatic
        fun sortKey(record: RemoteRecord): String = "%020d:%s".format(record.updatedAt, record.id)
    }
}
