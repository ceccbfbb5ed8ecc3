/*
 * Asks for one runtime permission through the AndroidX permission-request action and reports
 * whether it was granted.
 */
package contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

class PermissionRequestContract : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        // The single permission is wrapped in a one-element array under the AndroidX permissions
        // extra key.
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra(
                "androidx.activity.result.contract.extra.PERMISSIONS", arrayOf(
                    input
                )
            )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A cancelled request or a missing result Intent counts as a denial.
        if (intent == null || resultCode != Activity.RESULT_OK) return false
        val grantResults = intent.getIntArrayExtra(
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
        )
        // With one permission requested, any() is true only when that entry is granted. An empty
        // or missing array yields false.
        return grantResults != null && grantResults.any { x: Int -> x == PackageManager.PERMISSION_GRANTED }
    }

    override fun getSynchronousResult(
        context: Context, input: String
    ): SynchronousResult<Boolean>? {
        // If the permission is already held, true is returned without starting a request.
        // Returning null instead makes the launcher start the real request.
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                context, input
            ) == PackageManager.PERMISSION_GRANTED
        ) return SynchronousResult(true)
        return null
    }
}
