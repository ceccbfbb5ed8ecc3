/*
 * Gives access to the notification DAO of one Room database named "notification", built on first
 * use. The database delegate uses double-checked locking on the companion's shared instance, so
 * every repository reuses one database. A schema version change wipes and recreates the tables
 * instead of migrating them.
 */
package app.repository

import android.content.Context
import androidx.room.Room
import app.notifications.NotificationRepository
import com.valtavo.newvpn.database.notifications.NotificationsDataBase

class NotificationsRepository(context: Context) {
    private val context: Context

    /**
     * Renames the JVM getter so it does not clash with the explicit getNotificationDao() below.
     */
    @get:JvmName("notificationDaoLazy")
    val notificationDao: NotificationRepository by lazy {
        database.notificationDao()
    }


    private val database: NotificationsDataBase by lazy {
        NotificationsDataBase.instance ?: synchronized(NotificationsDataBase.Companion) {
            NotificationsDataBase.instance ?: Room.databaseBuilder(context, NotificationsDataBase::class.java, "notification")
                .fallbackToDestructiveMigration()
                .build()
                .also {
                    NotificationsDataBase.instance = it
                }
        }
    }

    fun getNotificationDao(): NotificationRepository = notificationDao

    init {
        // Assigned in init, but the lazy database reads it only after construction has finished.
        this.context = context
    }
}
