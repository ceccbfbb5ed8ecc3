/*
 * Room's generated database for a single `notifications` table. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and validates the version 2 schema and records the
 * identity hash, then hands the resulting callback to the configured SQLite helper factory. The
 * delegate's onOpen stores the live database and starts the invalidation tracker before user
 * callbacks run. clearAllTables empties the table in a transaction and then compacts the file.
 * notificationDao hands out one shared repository, built on first use under a lock.
 */
package com.valtavo.newvpn.database.notifications;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.notifications.NotificationRepository;
import app.notifications.NotificationRepository_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class NotificationsDataBase_Impl extends NotificationsDataBase {
    /**
     * Set once by notificationDao; volatile so the unsynchronized fast-path read sees an instance
     * that the synchronized block has fully published.
     */
    public volatile NotificationRepository_Impl notificationDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 2; the two hash strings after it let RoomOpenHelper
        // compare the hash stored in room_master_table with the one this code expects when the
        // database is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // `id` is the only primary key and is autoincremented by SQLite; every other
                // column is NOT NULL, so inserts must supply all six values.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notification_id` TEXT NOT NULL, `notification_title` TEXT NOT NULL, `notification_message` TEXT NOT NULL, `action` TEXT NOT NULL, `viewState` INTEGER NOT NULL, `time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row for this key, so running creation again
                // overwrites the stored hash instead of adding a duplicate.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c0f83d381a34c3511a84160db65744b')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `notifications`");
                if (NotificationsDataBase_Impl.this.mCallbacks != null) {
                    int size = NotificationsDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NotificationsDataBase_Impl.this.mCallbacks.get(i)).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (NotificationsDataBase_Impl.this.mCallbacks != null) {
                    int size = NotificationsDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NotificationsDataBase_Impl.this.mCallbacks.get(i)).getClass();
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The database reference and invalidation tracker are set up before callbacks'
                // onOpen, so a callback that queries through this instance finds them ready.
                NotificationsDataBase_Impl.this.mDatabase = db;
                NotificationsDataBase_Impl.this.internalInitInvalidationTracker(db);
                if (NotificationsDataBase_Impl.this.mCallbacks != null) {
                    int size = NotificationsDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NotificationsDataBase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Capacity 7 matches the seven columns. Only `id` has primary-key position 1; the
                // 0 on the others means they are not part of the key, and true marks them NOT
                // NULL.
                HashMap hashMap = new HashMap(7);
                hashMap.put("notification_id", new TableInfo.Column("notification_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("notification_title", new TableInfo.Column("notification_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("notification_message", new TableInfo.Column("notification_message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("viewState", new TableInfo.Column("viewState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // The two empty sets say the table is expected to have no foreign keys and no
                // indices, so any extra index on disk fails validation.
                TableInfo expected = new TableInfo("notifications", hashMap, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.read(db, "notifications");
                // On any mismatch the result is invalid and its message prints the expected and
                // found table descriptions side by side.
                if (expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "notifications(com.valtavo.newvpn.database.notifications.Notifications).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "7c0f83d381a34c3511a84160db65744b", "d4158134ebf6f647bbd5f2687dfda407");
        Context context = configuration.context;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper is the callback, so the factory's helper routes create, upgrade and
        // open events back into the delegate above.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public final void clearAllTables() {
        // Room rejects this call on the main thread because the delete, checkpoint and VACUUM
        // below block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `notifications`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These run in finally, after endTransaction, so they happen even if the delete
            // throws. VACUUM is skipped while a transaction is still open, for example an outer
            // one, because SQLite refuses VACUUM inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no view-to-table mappings, so only changes to
        // `notifications` are tracked.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "notifications");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The repository is registered with an empty list, meaning it needs no type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(NotificationRepository.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final NotificationRepository notificationDao() {
        NotificationRepository notificationRepository;
        // Double-checked locking: the first test skips the lock once the field is set, and the
        // second test inside the lock stops two threads from each building a repository.
        if (this.notificationDao != null) {
            return this.notificationDao;
        }
        synchronized (this) {
            if (this.notificationDao == null) {
                this.notificationDao = new NotificationRepository_Impl(this);
            }
            notificationRepository = this.notificationDao;
        }
        return notificationRepository;
    }
}
