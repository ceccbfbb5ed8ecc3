package com.valtavo.newvpn.ui.premium

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.model.PremiumData
import app.premium.PlansAdapter
import app.premium.PremiumInfoDialogFragment
import app.api.ApiHandlerImpl
import app.premium.PremiumDialogFragment
import app.repository.XcomRepository
import backend.TestBackend
import backend.await
import com.razorpay.Checkout
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.PrivacyPolicyActivity
import com.valtavo.newvpn.ui.home.HomeConnectTest
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Job 7: the plans sheet and the Premium tab show the backend's prices and open the gateway screen with the plan; a plan paid by card (card sheet) or
 * through Razorpay ends unpaid, Play billing, unavailable, ends failed; a free account starts its trial from the
 * plans sheet; home shows a free account the premium info sheet, whose Privacy Policy link opens the policy page.
 */
@RunWith(RobolectricTestRunner::class)
class GatewayPurchaseTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    /** Waits for a condition on the main looper's work, idling it meanwhile. */
    private fun idleUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(what, condition())
    }

    private fun signedInMain(email: String): MainActivity {
        backend.signIn(RuntimeEnvironment.getApplication(), email, "phone-$email")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun plansSheet(home: Fragment): PremiumDialogFragment {
        home.requireView().findViewById<View>(R.id.premium_layout).performClick()
        idleUntil("plans listed") {
            home.childFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().firstOrNull()
                ?.view?.findViewById<GridView>(R.id.amountList)?.adapter != null
        }
        return home.childFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().first()
    }

    @Test
    fun plansShowTheBackendsPrices() {
        val main = signedInMain("ann@mail.example")
        val grid = plansSheet(main.supportFragmentManager.findFragmentByTag("1")!!).requireView().findViewById<GridView>(R.id.amountList)
        val rows = (0 until 2).map { grid.adapter.getView(it, null, grid).findViewById<TextView>(R.id.planAmount).text.toString() }
        assertEquals(listOf("USD 4.99", "USD 39.99"), rows)

        val list = main.supportFragmentManager.findFragmentByTag("4")!!.requireView().findViewById<RecyclerView>(R.id.premium_list)
        idleUntil("Premium tab listed") { list.adapter != null }
        val adapter = list.adapter as PlansAdapter
        val row = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 1) }
        assertEquals("USD 39.99", row.amountText.text.toString())
        while (shadowOf(main).nextStartedActivity != null) Unit
        row.subscribeButton.performClick()
        val gateway = shadowOf(main).nextStartedActivity
        assertEquals(GatewaySelectionActivity::class.java.name, gateway.component!!.className)
        assertEquals("p12m", (gateway.getSerializableExtra("data") as PremiumData).planId)
    }

    @Test
    fun razorpayPaymentEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn(app, "raj@mail.example", "phone-7")
        val plan = PremiumData(Id = "p1m", name = "Monthly", amount = 4.99, buildtotalamt = 4.99, currency = "USD", validity = "30 days")
        val intent = Intent(app, GatewaySelectionActivity::class.java).putExtra("data", plan)
        val activity = Robolectric.buildActivity(GatewaySelectionActivity::class.java, intent).setup().get()
        activity.binding.cardOption.performClick()
        assertEquals("USD 4.99", activity.binding.tvAmount.text.toString())
        activity.binding.payButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.addressDialog.mBinding.name.setText("Raj")
        activity.addressDialog.mBinding.btnNext.performClick()

        idleUntil("checkout opened") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val checkout = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Checkout.RZP_REQUEST_CODE, checkout.requestCode)
        shadowOf(activity).receiveResult(checkout.intent, Checkout.PAYMENT_CANCELED, Intent())

        idleUntil("payment answered") { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("Payment unsuccessful", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title.toString())
        val handler = ApiHandlerImpl(app, XcomRepository(app, backend.userApi()))
        handler.getAllTransactions()
        assertEquals(listOf("failed"), await(handler.getPaymentLiveData()).data!!.map { it.status })
    }

    @Test
    fun freeAccountStartsTheTrial() {
        HomeConnectTest.bindService(RuntimeEnvironment.getApplication())
        val main = signedInMain("tia@mail.example")
        val home = main.supportFragmentManager.findFragmentByTag("1")!!
        val sheet = plansSheet(home)
        val trial = sheet.plansList.indexOfFirst { it.plantype == "trial" }
        sheet.onPlanSelected(sheet.plansList[trial], trial)
        sheet.requireView().findViewById<Button>(R.id.subscribe).performClick()

        val message = home.requireView().findViewById<TextView>(R.id.premium_message)
        idleUntil("trial shown on home") { message.text.startsWith("Your trial plan ends in") }
        assertEquals("Trial activated", ShadowToast.getTextOfLatestToast())

        // The locations tab takes the trial too: a country other than the fast server is picked, not offered the plans.
        val list = main.supportFragmentManager.findFragmentByTag("2")!!.requireView().findViewById<ExpandableListView>(R.id.all_servers)
        idleUntil("server list shown") { list.expandableListAdapter?.groupCount ?: 0 > 0 }
        list.expandGroup(0)
        list.performItemClick(list.expandableListAdapter.getChildView(0, 0, false, null, list), 1, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals((list.expandableListAdapter.getGroup(0) as app.model.ServersData).code, PreferenceManager.getDefaultSharedPreferences(main).getString("pref_last_selelcted_country", null))
    }

    @Test
    fun infoSheetLinksToThePrivacyPolicy() {
        val main = signedInMain("ivy@mail.example")
        val home = main.supportFragmentManager.findFragmentByTag("1")!!
        idleUntil("info sheet shown") { home.childFragmentManager.fragments.any { it is PremiumInfoDialogFragment } }
        val info = home.childFragmentManager.fragments.filterIsInstance<PremiumInfoDialogFragment>().single()
        val text = info.requireView().findViewById<TextView>(R.id.disclaimerText)
        val start = text.text.indexOf("Privacy Policy")
        while (shadowOf(main).nextStartedActivity != null) Unit
        (text.text as Spanned).getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(text)

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, opened.component!!.className)
        assertEquals("privacy", opened.getStringExtra("from"))
    }

    @Test
    fun cardPaymentEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn(app, "eve@mail.example", "phone-5")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showUpgradePage()
        idleUntil("plans listed") {
            main.supportFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().firstOrNull()
                ?.view?.findViewById<GridView>(R.id.amountList)?.adapter != null
        }
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().first()
        val plan = sheet.plansList[sheet.lastSelectedItem]
        sheet.requireView().findViewById<Button>(R.id.subscribe).performClick()

        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(GatewaySelectionActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(GatewaySelectionActivity::class.java, intent).setup().get()
        assertEquals(plan.name, activity.binding.titleView.text.toString())

        activity.binding.stripeOption.performClick()
        activity.binding.payButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.addressDialog.mBinding.name.setText("Eve")
        activity.addressDialog.mBinding.btnNext.performClick()

        idleUntil("payment answered") { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Payment unsuccessful", shadowOf(dialog).title.toString())
        assertTrue(shadowOf(dialog).message.toString().startsWith("Payment process canceled"))

        val handler = ApiHandlerImpl(app, XcomRepository(app, backend.userApi()))
        handler.getAllTransactions()
        val history = await(handler.getPaymentLiveData())
        assertEquals(listOf("failed"), history.data!!.map { it.status })
    }

    @Test
    fun playBillingUnavailableEndsFailed() {
        val plan = app.model.PremiumData(Id = "p1", name = "Monthly", amount = 5.0, validity = "1 Month")
        val intent = Intent(RuntimeEnvironment.getApplication(), GatewaySelectionActivity::class.java).putExtra("data", plan)
        val controller = Robolectric.buildActivity(GatewaySelectionActivity::class.java, intent).setup()
        val activity = controller.get()

        activity.binding.payButton.performClick()
        assertEquals("Select a payment method", activity.gatewayName)
        activity.binding.gpayOption.performClick()
        activity.binding.payButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(500, shadowOf(activity).resultIntent.getIntExtra("code", 0))
        assertEquals("Billing is not available on this device", ShadowToast.getTextOfLatestToast())
    }
}
