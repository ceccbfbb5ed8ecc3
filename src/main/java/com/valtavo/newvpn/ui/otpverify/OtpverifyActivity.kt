package com.valtavo.newvpn.ui.otpverify

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.auth.ApiConfig
import app.binding.OtpVerifyBinding
import app.hilt.LoginPreferences
import app.model.ApiResponse
import app.ui.verify.SignInViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.valtavo.newvpn.ui.MainActivity
import com.xcomplus.vpn.R
import otpverify.OtpCompleteListener
import otpverify.OtpCountdownTimer

/**
 * OTP entry after an e-mail, phone or delete-account request: the code is sent for verification
 * when all six digits are typed, and a two-minute countdown offers to resend it.
 */
class OtpverifyActivity : AppCompatActivity() {
    lateinit var binding: OtpVerifyBinding
    lateinit var ViewModel: SignInViewModel
    var timer: CountDownTimer? = null
    var timerStopped = false

    /** "mobileverification", "deleteacc" or the e-mail flow (anything else). */
    var source: String = ""
    private val viewCache = mutableMapOf<Int, View?>()

    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) ?: return null }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_otp_receive, null)
        binding = OtpVerifyBinding(null, root)
        setContentView(root)
        source = intent.getStringExtra("from") ?: ""
        ViewModel = ViewModelProvider(this).get(SignInViewModel::class.java)
        binding.iconImage.setOnClickListener(app.callbacks.ClickDispatcher(this, 5))
        findViewById<EditText>(R.id.pinview).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 6) verify(s.toString())
            }
        })
        binding.firstText.isEnabled = false
        binding.firstText.setOnClickListener { callResendOTP() }
        timer = OtpCountdownTimer(this).start()
    }

    private fun verify(otp: String) {
        val auth = ViewModel.repository.authViewModel
        auth.otpLiveData = MutableLiveData()
        auth.otpLiveData.observe(this, Observer<ApiResponse> { onVerified(it) })
        ViewModel.repository.verifyOtp(otp, source, intent.getStringExtra("name"), intent.getStringExtra("address"))
    }

    /**
     * A verified code signs the e-mail account in (200), keeps the verified phone number (201) or,
     * for account deletion, signs out and restarts (OtpCompleteListener); anything else is shown.
     */
    private fun onVerified(response: ApiResponse) {
        ViewModel.repository.authViewModel.otpLiveData.removeObservers(this)
        if (response.status != 200 && response.status != 201) {
            Toast.makeText(applicationContext, response.message ?: response.error ?: "Invalid code", Toast.LENGTH_SHORT).show()
            return
        }
        timerStopped = true
        timer?.cancel()
        when (source) {
            "deleteacc" -> {
                getSharedPreferences("user_acc_pref", MODE_PRIVATE).edit().clear().apply()
                @Suppress("UNCHECKED_CAST")
                (GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut() as Task<Any?>)
                    .addOnCompleteListener(OtpCompleteListener(this))
            }
            "mobileverification" -> {
                getSharedPreferences("user_acc_pref", MODE_PRIVATE).edit()
                    .putString("pref_phone_number", ApiConfig.ParamKeys.mobileNoKey).apply()
                startActivity(Intent(applicationContext, MainActivity::class.java))
                finish()
            }
            else -> {
                LoginPreferences(applicationContext).updateDetails(response)
                startActivity(Intent(applicationContext, MainActivity::class.java))
                finish()
            }
        }
    }

    /** Asks for a new code; androidx.lifecycle.k_2 kind 5 restarts the countdown on its answer. */
    fun callResendOTP() {
        timer?.cancel()
        val auth = ViewModel.repository.authViewModel
        auth.otpLiveData = MutableLiveData()
        auth.otpLiveData.observe(this, androidx.lifecycle.k_2(this, 5))
        ViewModel.repository.resendOtp(source)
    }

    override fun onDestroy() {
        timerStopped = true
        timer?.cancel()
        super.onDestroy()
    }
}
