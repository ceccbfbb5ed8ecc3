package com.valtavo.newvpn.ui.PhoneVerification

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity

import app.binding.CountryFormBinding
import app.callbacks.CaptchaFragment
import app.phoneverify.VerificationSubmitListener
import app.ui.verify.SignInViewModel

/**
 * Phone number form. The hint text appears once the input is long enough.
 */
class PhoneVerificationActivity : AppCompatActivity() {
    private val viewCache = mutableMapOf<Int, View?>()
    private lateinit var binding: CountryFormBinding
    val captchaFragment = CaptchaFragment()

    /**
     * A missing id returns null and is not cached, so it is looked up again on the next call.
     */
    fun getView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }
    companion object {
        var currentInstance: PhoneVerificationActivity? = null
    }
    lateinit var viewModel: SignInViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CountryFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        currentInstance = this;
        // The toolbar must be set as the support action bar before supportActionBar is read, or it
        // is null.
        setSupportActionBar(binding.toolbar)
        var actionBar:androidx.appcompat.app.ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        viewModel = ViewModelProvider(this).get(SignInViewModel::class.java)
        val sendVerification = View.OnClickListener {
            // The captcha's answer asks the backend for a code to this number.
            captchaFragment.listener = VerificationSubmitListener(this, binding.countryPicker.selectedCountryCodeWithPlus + binding.phoneInput.text)
            captchaFragment.arguments = Bundle().apply { putString("from", "sms") }
            if (!captchaFragment.isAdded) captchaFragment.show(supportFragmentManager, captchaFragment.tag)
        }
        binding.nextButton.setOnClickListener(sendVerification)

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // This method is called to notify you that count characters of s starting from start position are about to be replaced by new text with length after.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This method is called to notify you that somewhere within s, the count characters beginning at start have just replaced old text that had length before.
                if (binding.phoneInput.length() > 0) {
                    binding.phoneInput.error = null
                }

                // Shows the hint only at 9 or more characters. Every character counts, spaces
                // included.
                if (binding.phoneInput.length() > 8) {
                    binding.errorText.text = "we will not share your information or send spam"
                } else {
                    binding.errorText.text = ""
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // This method is called to notify you that somewhere within s, the text has been changed.
            }
        }
        binding.phoneInput.addTextChangedListener(textWatcher)
    }
    /**
     * Up navigation behaves like back. Returning true marks it handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    override fun onDestroy() {
        if (currentInstance === this) currentInstance = null
        super.onDestroy()
    }
    fun resendcode(v: View){

        startActivity(Intent(applicationContext, OtpverifyActivity::class.java));
    }


}
