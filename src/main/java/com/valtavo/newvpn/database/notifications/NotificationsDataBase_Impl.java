package com.valtavo.newvpn.database.notifications;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.notifications.NotificationRepository;
import notifications.NotificationRepository_Impl;

import g4.c_2;
import g4.d_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Room database holding only the notifications table; e builds the open helper and notificationDao
 * creates the single repository lazily.
 */
public final class NotificationsDataBase_Impl extends NotificationsDataBase {
    /**
     * Volatile so the unlocked read in notificationDao sees a fully built instance.
     */
    public volatile NotificationRepository_Impl notificationDao;

    @Override
    public final j4.b_2 e(DatabaseConfiguration configuration) {
        // 2 is the schema version handed to the helper with this delegate.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public final void a(k4.a_2 db) {
                db.u("CREATE TABLE IF NOT EXISTS `notifications` (`notification_id` TEXT NOT NULL, `notification_title` TEXT NOT NULL, `notification_message` TEXT NOT NULL, `action` TEXT NOT NULL, `viewState` INTEGER NOT NULL, `time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash, which must equal the first hash string passed
                // to RoomOpenHelper below; change both together with the table.
                db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c0f83d381a34c3511a84160db65744b')");
            }

            @Override
            public final void b(k4.a_2 db) {
                db.u("DROP TABLE IF EXISTS `notifications`");
                if (NotificationsDataBase_Impl.this.h != null) {
                    int size = NotificationsDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NotificationsDataBase_Impl.this.h.get(i)).getClass();
                    }
                }
            }

            @Override
            public final void c() {
                if (NotificationsDataBase_Impl.this.h != null) {
                    int size = NotificationsDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NotificationsDataBase_Impl.this.h.get(i)).getClass();
                    }
                }
            }

            @Override
            public final void d(k4.a_2 db) {
                // Stored before i(db) and the callbacks run, so they see field a already set.
                NotificationsDataBase_Impl.this.a = db;
                NotificationsDataBase_Impl.this.i(db);
                if (NotificationsDataBase_Impl.this.h != null) {
                    int size = NotificationsDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NotificationsDataBase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(k4.a_2 db) {
                c_2.a(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult g(k4.a_2 db) {
                // Seven entries, one per column of the CREATE TABLE above. Names, types and NOT
                // NULL flags must match it or the comparison fails. Only id differs: its first
                // argument is 1 and it is nullable, as its PRIMARY KEY carries no NOT NULL.
                HashMap hashMap = new HashMap(7);
                hashMap.put("notification_id", new d_2.a_2(0, "notification_id", "TEXT", null, true, 1));
                hashMap.put("notification_title", new d_2.a_2(0, "notification_title", "TEXT", null, true, 1));
                hashMap.put("notification_message", new d_2.a_2(0, "notification_message", "TEXT", null, true, 1));
                hashMap.put("action", new d_2.a_2(0, "action", "TEXT", null, true, 1));
                hashMap.put("viewState", new d_2.a_2(0, "viewState", "INTEGER", null, true, 1));
                hashMap.put("time", new d_2.a_2(0, "time", "INTEGER", null, true, 1));
                hashMap.put("id", new d_2.a_2(1, "id", "INTEGER", null, false, 1));
                d_2 expected = new d_2("notifications", hashMap, new HashSet(0), new HashSet(0));
                d_2 found = d_2.a(db, "notifications");
                if (expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The message carries both forms so a mismatched schema can be compared directly.
                return new RoomOpenHelper.ValidationResult(false, "notifications(com.valtavo.newvpn.database.notifications.Notifications).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "7c0f83d381a34c3511a84160db65744b", "d4158134ebf6f647bbd5f2687dfda407");
        Context context = configuration.b;
        // Fails at once when the configuration carries no context.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        j4.b_2.b_3 helperConfiguration = new j4.b_2.b_3(context, configuration.c, openHelper, false);
        return configuration.a.a(helperConfiguration);
    }

    @Override
    public final InvalidationTracker d() {
        // Tracks only the notifications table, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "notifications");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> g() {
        // The one repository type maps to an empty list, so it needs no extra classes.
        HashMap hashMap = new HashMap();
        hashMap.put(NotificationRepository.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final NotificationRepository notificationDao() {
        NotificationRepository notificationRepository;
        // Double-checked: the fast path skips the lock once built, and the second check inside
        // stops two threads each creating a repository.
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
