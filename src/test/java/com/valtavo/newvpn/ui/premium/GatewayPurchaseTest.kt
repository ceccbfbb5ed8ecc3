package com.valtavo.newvpn.ui.premium

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.GridView
import app.api.ApiHandlerImpl
import app.premium.PremiumDialogFragment
import app.repository.XcomRepository
import backend.TestBackend
import backend.await
import com.valtavo.newvpn.ui.MainActivity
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

/** Job 7: a plan chosen in the plans sheet and paid by card through the card sheet ends unpaid; Play billing, unavailable, ends failed. */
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
