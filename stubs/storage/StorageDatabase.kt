// Stand-in for a transport library's event database schema (not served; event upload runtime): its version.
package storage

object StorageDatabase {
    const val VERSION = 1
}
