package app.notifications

import android.database.Cursor
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The notifications table behind NotificationRepository. The observe calls answer the rows at
 * once and again after every change of the table.
 */
class NotificationRepository_Impl(private val database: RoomDatabase) : NotificationRepository {

    /** The view state of a read notification: the message lists hide the unread mark on 2. */
    private val READ = 2L

    override fun observeAll(): Flow<List<Notification2>> =
        observe("SELECT * FROM notifications ORDER BY time DESC")

    override fun observeUnread(): Flow<List<Notification2>> =
        observe("SELECT * FROM notifications WHERE viewState = ? ORDER BY time DESC", 0)

    override fun save(notification2: Notification2) {
        insertAndGetId(notification2)
    }

    override fun insertAndGetId(notification2: Notification2): Long {
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement(
            "INSERT OR REPLACE INTO `notifications` (`notification_id`,`notification_title`," +
                "`notification_message`,`action`,`viewState`,`time`,`id`) VALUES (?,?,?,?,?,?,?)"
        )
        statement.bindString(1, notification2.notificationsId)
        statement.bindString(2, notification2.title)
        statement.bindString(3, notification2.message)
        statement.bindString(4, notification2.action)
        statement.bindLong(5, notification2.viewState.toLong())
        statement.bindLong(6, notification2.time)
        val id = notification2.pendingId
        if (id == null) statement.bindNull(7) else statement.bindLong(7, id.toLong())
        database.beginTransaction()
        try {
            val rowId = statement.executeInsert()
            database.setTransactionSuccessful()
            return rowId
        } finally {
            database.endTransaction()
            statement.close()
        }
    }

    override fun delete(id: Int) {
        update("DELETE FROM notifications WHERE id = ?", id.toLong())
    }

    override fun clear() {
        update("DELETE FROM notifications")
    }

    override fun updateViewState(state: Int) {
        update("UPDATE notifications SET viewState = ?", state.toLong())
    }

    override fun markAsClicked(id: Int) {
        update("UPDATE notifications SET viewState = ? WHERE id = ?", READ, id.toLong())
    }

    override fun updateUnreadNotifications() {
        update("UPDATE notifications SET viewState = ? WHERE viewState = ?", READ, 0)
    }

    private fun update(sql: String, vararg args: Long) {
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement(sql)
        args.forEachIndexed { index, value -> statement.bindLong(index + 1, value) }
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statement.close()
        }
    }

    private fun query(sql: String, args: Array<Any>): List<Notification2> {
        val cursor = database.query(SimpleSQLiteQuery(sql, args))
        return cursor.use { read(it) }
    }

    private fun read(cursor: Cursor): List<Notification2> {
        val list = ArrayList<Notification2>(cursor.count)
        while (cursor.moveToNext()) {
            val notification = Notification2(
                viewState = cursor.getInt(cursor.getColumnIndexOrThrow("viewState")),
                time = cursor.getLong(cursor.getColumnIndexOrThrow("time")),
                notificationsId = cursor.getString(cursor.getColumnIndexOrThrow("notification_id")),
                title = cursor.getString(cursor.getColumnIndexOrThrow("notification_title")),
                message = cursor.getString(cursor.getColumnIndexOrThrow("notification_message")),
                action = cursor.getString(cursor.getColumnIndexOrThrow("action"))
            )
            val idColumn = cursor.getColumnIndexOrThrow("id")
            notification.pendingId = if (cursor.isNull(idColumn)) null else cursor.getInt(idColumn)
            list.add(notification)
        }
        return list
    }

    private fun observe(sql: String, vararg args: Any): Flow<List<Notification2>> = callbackFlow {
        val arguments = arrayOf(*args)
        val observer = object : InvalidationTracker.Observer("notifications") {
            override fun onInvalidated(tables: MutableSet<String>) {
                trySend(query(sql, arguments))
            }
        }
        database.invalidationTracker.addObserver(observer)
        send(query(sql, arguments))
        awaitClose { database.invalidationTracker.removeObserver(observer) }
    }
}
