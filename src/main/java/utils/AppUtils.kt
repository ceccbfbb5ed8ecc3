package utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.util.concurrent.TimeUnit

/** Network and date helpers of the home screen. */
object AppUtils {

    /** True when the active network can reach the internet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Whole days between the given time (epoch milliseconds) and now, never negative. */
    @JvmStatic
    fun getDaysDifference(time: Long): Int =
        TimeUnit.MILLISECONDS.toDays(Math.abs(System.currentTimeMillis() - time)).toInt()
}
