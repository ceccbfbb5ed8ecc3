package com.valtavo.newvpn.ui.history

import app.api.ApiHandlerImpl
import app.repository.XcomRepository
import backend.TestBackend
import backend.await
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.RefundRequestActivity
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 8: the history screen's model lists the account's purchase, still unpaid. */
@RunWith(RobolectricTestRunner::class)
class TransactionHistoryTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun startedPurchaseIsListedAsPending() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn(app, "cay@mail.example", "phone-3")
        val handler = ApiHandlerImpl(app, XcomRepository(app, backend.userApi()))
        handler.getPremiumPlans()
        val plan = await(handler.getSettingsLiveData()).data.first()
        handler.setLanguage(plan.Id!!)
        assertEquals(200, await(handler.getNotificationLiveData()).status)

        val model = HistoryViewModel(XcomRepository(app, backend.userApi()), app)
        val prefs = app.getSharedPreferences("user_acc_pref", 0)
        model.fetchTransactions(
            prefs.getString("pref_username", "")!!,
            prefs.getString("pref_password", "")!!,
            prefs.getString("pref_emailid", "")!!
        )

        val history = await(model.historyLiveData)!!
        assertEquals(200, history.status)
        assertEquals(listOf("pending"), history.data!!.map { it.status })
    }

    @Test
    fun accountRowsOpenTheHistoryAndTheRefundRequest() {
        backend.signIn(RuntimeEnvironment.getApplication(), "cay@mail.example", "phone-3")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(3)
        val account = main.supportFragmentManager.findFragmentByTag("3")!!.requireView()

        account.findViewById<android.view.View>(R.id.transactionhistory).performClick()
        assertEquals(TransactionHistoryFragment::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        account.findViewById<android.view.View>(R.id.cancelPlan).performClick()
        assertEquals(RefundRequestActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
