package app.callbacks

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.view.View
import backend.TestBackend
import com.valtavo.newvpn.ui.MainActivity
import com.xcomplus.vpn.R
import feedback.FeedbackDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 13: after a session the connection sheet asks for a rating; the feedback chosen reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class ConnectionFeedbackTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun dissatisfiedFeedbackIsSent() {
        backend.signIn(RuntimeEnvironment.getApplication(), "fay@mail.example", "phone-13")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val sheet = FeedbackDialog()
        sheet.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val root = sheet.mBinding.root

        root.findViewById<RadioButton>(R.id.dissatisfied).performClick()
        val slow = root.findViewById<CheckBox>(R.id.check_box1)
        assertEquals("Low speed", slow.text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.comments_layout).visibility)
        slow.performClick()
        root.findViewById<EditText>(R.id.comments).setText("drops often")
        root.findViewById<View>(R.id.submit_button).performClick()

        val deadline = System.currentTimeMillis() + 30_000
        while (backend.server.feedback().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val sent = backend.server.feedback().single()
        assertEquals("dissatisfied", sent.get("type").asString)
        assertEquals("[\"1\"]", sent.get("options").toString())
        assertEquals("drops often", sent.get("comments").asString)
        controller.pause().stop().destroy()
    }

    /** Changing to "satisfied" swaps in the positive options, clears the ticks and hides the comment box; that is what is sent. */
    @Test
    fun switchingToSatisfiedSendsPositiveFeedback() {
        backend.signIn(RuntimeEnvironment.getApplication(), "gus@mail.example", "phone-14")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val sheet = FeedbackDialog()
        sheet.show(controller.get().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val root = sheet.mBinding.root

        root.findViewById<RadioButton>(R.id.dissatisfied).performClick()
        root.findViewById<CheckBox>(R.id.check_box3).performClick()
        root.findViewById<RadioButton>(R.id.satisfied).performClick()
        assertEquals("High speed", root.findViewById<CheckBox>(R.id.check_box3).text.toString())
        assertEquals(false, root.findViewById<CheckBox>(R.id.check_box3).isChecked)
        assertEquals(View.GONE, root.findViewById<View>(R.id.comments_layout).visibility)
        root.findViewById<CheckBox>(R.id.check_box2).performClick()
        root.findViewById<View>(R.id.submit_button).performClick()

        val deadline = System.currentTimeMillis() + 30_000
        while (backend.server.feedback().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val sent = backend.server.feedback().single()
        assertEquals("satisfied", sent.get("type").asString)
        assertEquals("[\"2\"]", sent.get("options").toString())
        controller.pause().stop().destroy()
    }
}
