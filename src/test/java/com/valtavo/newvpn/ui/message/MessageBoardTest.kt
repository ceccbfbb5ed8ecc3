package com.valtavo.newvpn.ui.message

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import backend.TestBackend
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.valtavo.newvpn.XcomFirebaseMessagingService
import com.xcomplus.vpn.R
import message.swipe.MessageBoardSwipeCallback
import app.repository.NotificationsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 10: a push message shows a notification and lands on the message board; opening all
 * notifications reads it, and a swipe takes it away for good.
 */
@RunWith(RobolectricTestRunner::class)
class MessageBoardTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    /** The notifications database is one instance per process: earlier tests' rows are dropped. */
    @Before
    fun emptyStore() = runBlocking(Dispatchers.IO) {
        NotificationsRepository(RuntimeEnvironment.getApplication()).notificationDao.clear()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun manager() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun push(title: String, body: String) {
        val app = RuntimeEnvironment.getApplication()
        val message = Intent(app, XcomFirebaseMessagingService::class.java)
            .putExtra("from", "/topics/news").putExtra("google.message_id", "m-$title")
            .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body)
        Robolectric.buildService(XcomFirebaseMessagingService::class.java, message).create().startCommand(0, 1)
        waitFor { manager().allNotifications.any { shadowOf(it).contentText == body } }
    }

    @Test
    fun pushedMessageIsListedReadAndSwipedAway() {
        push("Welcome", "Thanks for joining")
        assertEquals("Welcome", shadowOf(manager().allNotifications.single()).contentTitle)

        val all = Robolectric.buildActivity(AllNotificationsActivity::class.java).setup().get()
        waitFor { all.notificationAdapter.itemCount == 1 && all.notificationAdapter.getData()[0].viewState != 0 }
        all.notificationList.measure(0, 0); all.notificationList.layout(0, 0, 1000, 1000)
        val row = all.notificationList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Welcome", row.findViewById<TextView>(R.id.notification_title).text.toString())
        assertEquals(View.INVISIBLE, row.findViewById<View>(R.id.readStatus).visibility)

        push("Offer", "Half price")
        // The board is opened from the home screen's header icon.
        backend.signIn(RuntimeEnvironment.getApplication(), "mo@mail.example", "phone-10")
        val main = Robolectric.buildActivity(com.valtavo.newvpn.ui.MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.readStatus).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(MessageBoardActivity::class.java.name, opened.component!!.className)
        val board = Robolectric.buildActivity(MessageBoardActivity::class.java, opened).setup().get()
        val list = board.mBinding.notificationList
        waitFor { board.notificationAdapter.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        MessageBoardSwipeCallback(board).onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        assertEquals(1, board.notificationAdapter.itemCount)

        val again = Robolectric.buildActivity(MessageBoardActivity::class.java).setup().get()
        waitFor { again.notificationAdapter.itemCount == 1 }
        assertEquals(listOf("Welcome"), again.notificationAdapter.getData().map { it.title })
    }

    /** Blog posts written to the document store are listed on the board newest first; a tap opens one. */
    @Test
    fun blogPostsAreListedNewestFirstAndOpened() {
        val store = FirebaseFirestore.getInstance()
        // The settings FirestoreClient applies, set before the store's first use as Firestore demands.
        store.setFirestoreSettings(FirebaseFirestoreSettings.Builder().setCacheSizeBytes(FirebaseFirestoreSettings.CACHE_SIZE_UNLIMITED).build())
        val posts = store.collection("posts")
        posts.add(mapOf("title" to "Older", "desc" to "First post", "blogUrl" to "https://blog.example/1", "image" to "", "timestamp" to 1_700_000_000L))
        posts.add(mapOf("title" to "Newer", "desc" to "Second post", "blogUrl" to "https://blog.example/2", "image" to "", "timestamp" to 1_800_000_000L))
        val board = Robolectric.buildActivity(MessageBoardActivity::class.java).setup().get()
        val list = board.mBinding.messageList
        waitFor { list.adapter?.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Newer", "Older"), rows.map { it.findViewById<TextView>(R.id.blog_title).text.toString() })
        assertEquals(listOf("Second post", "First post"), rows.map { it.findViewById<TextView>(R.id.blog_message).text.toString() })

        rows[0].performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BlogsViewActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(BlogsViewActivity::class.java, opened).setup().get()
        val web = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("https://blog.example/2", shadowOf(web).lastLoadedUrl)
    }
}
