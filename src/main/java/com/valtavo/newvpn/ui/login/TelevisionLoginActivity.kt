/*
 * Runs the TV login screen. It clears the stored email, asks the repository for a TV code, and
 * passes code results to TelevisionLoginObserver and login results to ResultObserver. A Firebase
 * listener on the build64 node reads a Boolean, and once the value is true it marks the screen
 * authorized and registers the held code a single time. The listener is kept in buildListener so
 * that onDestroy can detach it. The retry button and showFailedState switch between the active
 * layout and the failed layout.
 */
package com.valtavo.newvpn.ui.login

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.callbacks.ResultObserver
import app.login.ReviewFlagFetcher
import app.login.TelevisionLoginBaseActivity
import app.login.TelevisionLoginObserver
import app.login.TvCodePollingCoroutine
import app.security.KeyStoreCipher
import com.xcomplus.vpn.R
import kotlinx.android.synthetic.main.activity_television_login.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.p0_2
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener

class TelevisionLoginActivity : TelevisionLoginBaseActivity() {

    var retryCount: Int = 0
    var statusCount: Int = 0
    var isAuthorized: Boolean = false
    /**
     * Set before the register call so that later Firebase updates do not send the same code again.
     */
    var isCodeSubmitted: Boolean = false
    val viewModel: TelevisionLoginViewModel by viewModels()
    /**
     * The Firebase listener registers only when this holds a non-empty code.
     */
    var tvCode: String = ""
    lateinit var customProgress: KeyStoreCipher
    private var buildListener: ValueEventListener? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_television_login)
        customProgress = KeyStoreCipher(this)
        customProgress.showProgress("Loading,Please wait")
        // The email preference is blanked before a new code is fetched, and apply writes it in the
        // background.
        val editor = applicationContext.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE).edit()
        editor.putString("pref_emailid", "")
        editor.apply()
        viewModel.repository.fetchTvCode()
        version.text = "2.0.21 [64]"
        // Passed to TelevisionLoginObserver along with this activity.
        val isFireTv = applicationContext.packageManager.hasSystemFeature("amazon.hardware.fire_tv")
        try {
            val postListener: ValueEventListener = object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    try {
                        // The non-null assertion throws when the node has no value, and the catch
                        // below only prints that error.
                        val isLive = snapshot.getValue(object : GenericTypeIndicator<Boolean?>() {})!!
                        if (isLive == true) {
                            isAuthorized = true
                            // Both conditions must hold, so a true value that arrives before a
                            // code exists registers nothing.
                            if (tvCode != "" && !isCodeSubmitted) {
                                customProgress.showProgress("")
                                isCodeSubmitted = true
                                viewModel.repository.register(tvCode)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // The listener runs once with the current value and again on every later change, until
            // it is removed in onDestroy.
            FirebaseDatabase.getInstance().getReference("build64").addValueEventListener(postListener)
            buildListener = postListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
        viewModel.repository.getTvCodeResult().observe(this, TelevisionLoginObserver(this, isFireTv))
        // Undoes showFailedState and fetches a new code, with the dialog shown again while the
        // request runs.
        retry.setOnClickListener {
                activeLayout.visibility = View.VISIBLE
                failedLayout.visibility = View.GONE
                customProgress.showProgress("Loading,Please wait")
                viewModel.repository.fetchTvCode()
        }
        viewModel.repository.getLoginResult().observe(this, ResultObserver(this, 2))
        GlobalScope.launch(p0_2.b) {
            val reviewFlagFetcher = ReviewFlagFetcher(
                "https://service.example/review.html",
                this@TelevisionLoginActivity
            )
        }
    }

    override fun onDestroy() {
        // Removing the listener stops Firebase from calling onDataChange on this activity after it
        // is destroyed.
        buildListener?.let { FirebaseDatabase.getInstance().getReference("build64").removeEventListener(it) }
        buildListener = null
        super.onDestroy()
    }

    /** Asks again for the code's login state after a wait (TvCodePollingCoroutine). */
    suspend fun pollLoginCode() = TvCodePollingCoroutine(this).poll()

    /**
     * Hides the active layout and shows the failed layout with its message, which the retry button
     * then reverses.
     */
    fun showFailedState() {
        activeLayout.visibility = View.GONE
        failedLayout.visibility = View.VISIBLE
        failedText.text =
            "Failed to get login to your account, Please click retry to continue"
    }
}
