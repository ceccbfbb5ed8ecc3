package app.api

import android.net.ConnectivityManager
import app.auth.UserApi
import app.repository.XcomRepository
import backend.TestBackend
import backend.await
import login.LoginApiHandlerImpl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The account jobs through the handler the screens hold, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ApiHandlerImplTest {
    private val backend = TestBackend()
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var handler: ApiHandler

    @Before
    fun signIn() {
        backend.signIn(context, "bob@mail.example", "phone-2")
        handler = ApiHandlerImpl(context, XcomRepository(context, backend.userApi()))
    }

    @After
    fun stopBackend() = backend.stop()

    /** Job 7 and 8: a started purchase stays unpaid and shows as pending; the plan doesn't change. */
    @Test
    fun purchaseStaysUnpaid() {
        handler.getPremiumPlans()
        val plan = await(handler.getSettingsLiveData()).data.first()

        handler.setLanguage(plan.Id!!)
        val started = await(handler.getNotificationLiveData())
        assertEquals(200, started.status)

        handler.paymentSuccess("pi_unpaid", started)
        assertEquals(402, await(handler.getAccountLiveData()).status)

        handler.reconnect()
        val history = await(handler.getPaymentLiveData()).data!!
        assertEquals(listOf("pending"), history.map { it.status })

        val account = LoginApiHandlerImpl(context, XcomRepository(context, backend.userApi()))
        assertEquals("free", await(account.getUserValidity()).data.accountType)
    }

    /** Job 9: a new ticket on a help topic shows in the ticket list. */
    @Test
    fun newTicketIsListed() {
        handler.stopVpn()
        val topic = await(handler.getProfileLiveData()).data.first()

        handler.registerDevice(topic.Id!!, "It drops", topic.subtitle.first())
        assertEquals(200, await(handler.getConnectionLiveData()).status)

        handler.clearSession()
        val tickets = await(handler.getSubscriptionLiveData()).data
        assertEquals(listOf(topic.topic), tickets.map { it.topic })
        assertEquals("It drops", tickets.first().comments)
    }

    /** Job 5: the signed-in devices are listed and one can be removed. */
    @Test
    fun deviceIsListedAndRemoved() {
        handler.updateCredentials("bob@mail.example", "")
        val devices = await(handler.getPurchaseLiveData()).data
        assertEquals(listOf("phone-2"), devices.map { it.deviceId })

        handler.startPayment("bob@mail.example", "", devices.first())
        val left = await(handler.getHistoryLiveData())
        assertEquals(200, left.status)
        assertTrue(left.data.isEmpty())
    }

    /**
     * A reply that comes before the request's coroutine has suspended (a fast backend on a busy
     * machine; here every reply comes at once) is read like one that comes later.
     */
    @Test
    fun replyBeforeSuspendingIsRead() {
        val client = OkHttpClient()
        val atOnce = object : Call.Factory {
            override fun newCall(request: Request): Call = object : Call by client.newCall(request) {
                override fun enqueue(responseCallback: Callback) = responseCallback.onResponse(this, execute())
            }
        }
        val api = backend.retrofit().newBuilder().callFactory(atOnce).build().create(UserApi::class.java)
        handler = ApiHandlerImpl(context, XcomRepository(context, api))

        handler.getPremiumPlans()
        assertEquals(200, await(handler.getSettingsLiveData()).status)
    }

    /** Offline, the account check answers with the no-connection result. */
    @Test
    fun validityOfflineAnswersNoConnection() {
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val account = LoginApiHandlerImpl(context, XcomRepository(context, backend.userApi()))
        assertEquals(500, await(account.getUserValidity()).status)
    }
}
