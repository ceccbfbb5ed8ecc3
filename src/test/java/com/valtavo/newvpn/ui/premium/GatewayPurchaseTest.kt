package com.valtavo.newvpn.ui.premium

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import app.api.ApiHandlerImpl
import app.repository.XcomRepository
import backend.TestBackend
import backend.await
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

/** Job 7: a plan paid by card through the card sheet ends unpaid; Play billing, unavailable, ends failed. */
@RunWith(RobolectricTestRunner::class)
class GatewayPurchaseTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun cardPaymentEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn(app, "eve@mail.example", "phone-5")
        val handler = ApiHandlerImpl(app, XcomRepository(app, backend.userApi()))
        handler.getPremiumPlans()
        val plan = await(handler.getSettingsLiveData()).data.first()

        val intent = Intent(app, GatewaySelectionActivity::class.java).putExtra("data", plan).putExtra("gateway", 0)
        val activity = Robolectric.buildActivity(GatewaySelectionActivity::class.java, intent).setup().get()
        assertEquals(plan.name, activity.binding.titleView.text.toString())

        activity.binding.stripeOption.performClick()
        activity.binding.payButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.addressDialog.mBinding.name.setText("Eve")
        activity.addressDialog.mBinding.btnNext.performClick()

        val deadline = System.currentTimeMillis() + 30_000
        while (ShadowDialog.getLatestDialog() !is AlertDialog && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Payment unsuccessful", shadowOf(dialog).title.toString())
        assertTrue(shadowOf(dialog).message.toString().startsWith("Payment process canceled"))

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
