package app.notifications

import app.repository.NotificationsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 10: push messages are kept in the notifications database and read back, unread first. */
@RunWith(RobolectricTestRunner::class)
class NotificationsStoreTest {

    @Test
    fun storedMessagesAreReadBackAndMarkedRead() = runBlocking(Dispatchers.IO) {
        val dao = NotificationsRepository(RuntimeEnvironment.getApplication()).notificationDao
        val first = dao.insertAndGetId(Notification2(0, 1000L, "m1", "Welcome", "Hello", ""))
        dao.save(Notification2(0, 2000L, "m2", "Offer", "50% off", "open_premium"))

        val all = dao.observeAll().first()
        assertEquals(listOf("m2", "m1"), all.map { it.notificationsId })
        assertEquals(first.toInt(), all[1].pendingId)
        assertEquals("50% off", all[0].message)

        dao.updateViewState(1)
        assertEquals(0, dao.observeUnread().first().size)
        dao.delete(first.toInt())
        assertEquals(listOf("m2"), dao.observeAll().first().map { it.notificationsId })
    }
}
