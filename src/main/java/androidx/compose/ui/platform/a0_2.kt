package androidx.compose.ui.platform

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import kotlin.math.roundToInt

/** Small helpers the shrunk code reaches under this name: installed packages, opening a component, rounding. */
object a0_2 {
    /** Whether the package is installed on this device. */
    @JvmStatic
    fun a0(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Opens the activity className of packageName. */
    @JvmStatic
    fun w0(context: Context, packageName: String, className: String) {
        context.startActivity(Intent().setComponent(ComponentName(packageName, className)))
    }

    /** The nearest int to value. */
    @JvmStatic
    fun u0(value: Float): Int = value.roundToInt()
}
