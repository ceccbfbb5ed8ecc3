package com.valtavo.newvpn.ui.history

import app.api.ApiHandlerImpl
import app.repository.XcomRepository
import backend.TestBackend
import backend.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
}
