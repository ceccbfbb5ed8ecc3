package com.valtavo.newvpn.ui

import android.os.Looper
import android.view.View
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.xcomplus.vpn.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 11: "check for update" starts the flexible update only when the store has one. */
@RunWith(RobolectricTestRunner::class)
class AboutUpdateTest {
    private fun checkWith(store: FakeAppUpdateManager): FakeAppUpdateManager {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.appUpdateManager = store
        activity.findViewById<View>(R.id.checkUpdate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return store
    }

    @Test
    fun updateFlowStartsOnlyWhenAnUpdateIsAvailable() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        assertTrue(checkWith(FakeAppUpdateManager(context).apply { setUpdateAvailable(2) }).isConfirmationDialogVisible)
        assertFalse(checkWith(FakeAppUpdateManager(context).apply { setUpdateNotAvailable() }).isConfirmationDialogVisible)
    }
}
