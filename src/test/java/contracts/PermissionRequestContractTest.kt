package contracts

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRequestContractTest {
    private val contract = PermissionRequestContract()
    private val context = RuntimeEnvironment.getApplication()

    private fun results(vararg grants: Int) =
        Intent().putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", grants)

    @Test
    fun asksForTheOnePermissionAndReadsTheGrant() {
        val intent = contract.createIntent(context, Manifest.permission.CAMERA)
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.action)
        assertArrayEquals(
            arrayOf(Manifest.permission.CAMERA),
            intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS"),
        )
        assertTrue(contract.parseResult(Activity.RESULT_OK, results(PackageManager.PERMISSION_GRANTED)))
    }

    @Test
    fun deniedCancelledOrMissingResultsAreNoGrant() {
        assertFalse(contract.parseResult(Activity.RESULT_OK, results(PackageManager.PERMISSION_DENIED)))
        assertFalse(contract.parseResult(Activity.RESULT_CANCELED, results(PackageManager.PERMISSION_GRANTED)))
        assertFalse(contract.parseResult(Activity.RESULT_OK, null))
        assertFalse(contract.parseResult(Activity.RESULT_OK, Intent()))
    }

    @Test
    fun aGrantedPermissionAnswersWithoutLaunching() {
        assertNull(contract.getSynchronousResult(context, Manifest.permission.CAMERA))
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(true, contract.getSynchronousResult(context, Manifest.permission.CAMERA)?.value)
    }
}
