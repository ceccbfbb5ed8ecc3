/*
 * Declares an abstract Room database that exposes a NotificationRepository through
 * notificationDao, plus a volatile companion slot for one shared instance.
 */
package com.valtavo.newvpn.database.notifications

import androidx.room.RoomDatabase
import app.notifications.NotificationRepository

abstract class NotificationsDataBase : RoomDatabase() {
    abstract fun notificationDao(): NotificationRepository

    companion object {
        @Volatile
        var instance: NotificationsDataBase? = null
    }
}
