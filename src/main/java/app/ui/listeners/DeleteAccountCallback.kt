/*
 * OkHttp callback for the account deletion OTP request sent by DeleteAccountCaptchaListener. Both
 * callbacks first close the fragment's progress dialog. A successful reply whose body contains 200
 * then opens OTP verification.
 */
package app.ui.listeners

import android.content.Intent
import com.valtavo.newvpn.ui.account.AccountFragment
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DeleteAccountCallback(private val fragment: AccountFragment) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        fragment.customProgress.dismissDialog()
        e.printStackTrace()
    }

    /**
     * OkHttp runs enqueued callbacks on a worker thread, not the main thread.
     */
    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        fragment.customProgress.dismissDialog()
        if (response.isSuccessful) {
            val body = response.body
            val response_string = body?.string()
            val logLine = "Response: $response_string"
            println(logLine)
            // This is a substring match, so any occurrence of 200 in the body starts OTP
            // verification, even inside a longer number.
            if (response_string!!.contains("200", false)) {
                // 200 ok
                val intent =
                    Intent(fragment.requireActivity(), OtpverifyActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("from", "deleteacc")
                fragment.startActivity(intent)
                val handledLine = "Handling response data: $response_string"
                println(handledLine)
            }
            body?.close()
        } else {
            val logLine = "Unsuccessful response: ${response.message}"
            println(logLine)
            response.close()
        }
    }
}
