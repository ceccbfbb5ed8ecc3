package com.valtavo.newvpn.ui.EmailVerification

import android.app.ActionBar
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.valtavo.newvpn.ui.PrivacyPolicyActivity
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import com.valtavo.newvpn.ui.utils.GoogleSignInButton
import com.xcomplus.vpn.R

import app.binding.LoginFormBinding
import app.compat.CallbackDispatcher
import app.ui.callback.NavigationCallback
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.model.TextAlignment
import kotlin.jvm.internal.Ref
import app.callbacks.CaptchaFragment
import app.hilt.DeviceIdHelper
import app.ui.callback2.ValueListener
import app.ui.verify.HiltBaseActivity
import app.ui.verify.SignInObserver
import app.ui.verify.SignInViewModel

/**
 * Sign-in screen. As a ValueListener, onValue gets "proceed" to start Google sign-in; any other
 * value signs out instead.
 */
class EmailVerificationActivity : HiltBaseActivity() ,ValueListener{
    val tracker = CaptchaFragment();



    lateinit var binding: LoginFormBinding
    lateinit var ViewModel: SignInViewModel
    lateinit var googleSignInClient: GoogleSignInClient
    /** Set once the Google account is handed to sign-in, so a later sign-out also leaves Google. */
    var isGoogleSignIn = false
    /**
     * Caches lookups by id. The return inside getOrPut leaves getView with null, so a missing id
     * is never cached and is looked up again next time. Callers cast the result with "as", so a
     * null there throws.
     */
    fun getView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }
private var isLoading = false
    /**
     * Only the exact string "proceed" launches sign-in. Both branches first hide frameContainer
     * and show formLayout again.
     */
    override fun onValue(value: String) {
        if(value == "proceed"){
            binding.frameContainer.visibility = View.GONE
            binding.formLayout.visibility = View.VISIBLE
            val signInIntent = googleSignInClient.signInIntent
            // The result arrives in onActivityResult, matched by signInRequestCode.
            startActivityForResult(signInIntent, signInRequestCode)
        }else{
            binding.frameContainer.visibility = View.GONE
            binding.formLayout.visibility = View.VISIBLE
            googleSignInClient.signOut()

        }

    }

    companion object {
        /**
         * Set in onCreate by every new instance, so it holds the last one created. Cleared when
         * that instance is destroyed.
         */
        var currentInstance: EmailVerificationActivity? = null
    }
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Must stay equal to the code checked in onActivityResult, or sign-in results are ignored.
     */
    private val signInRequestCode = 1000
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == signInRequestCode) {
            // Read the sign-in result returned by the Google sign-in screen
            val socialLoginTask = GoogleSignIn.getSignedInAccountFromIntent(data)
            // An ApiException here is only printed. No loading is shown and isLoading stays
            // unchanged.
            try {
                val account:GoogleSignInAccount = socialLoginTask.getResult(
                    ApiException::class.java)
                // Login starts only when the account has an e-mail. isLoading and the loading
                // dialog are set before the view model call.
                if (account.email != null) {
                    isLoading = true
                    isGoogleSignIn = true
                    DeviceIdHelper.showLoading(this, "Loading, Please wait")
                    val uid = account.idToken
                    val email = account.email
                    ViewModel.signInWithGoogle(email!!, uid ?: "")
                   // Replaces the result observer each time a sign-in succeeds.
                   observeRepositoryData()
                }
            } catch (e: ApiException) {
                e.printStackTrace()
            }

        }
    }
    private var resultObserver: SignInObserver? = null
    private fun observeRepositoryData() {
        val liveData = ViewModel.repository.authViewModel.resultLiveData
        resultObserver?.let { liveData.removeObserver(it) }
        val observer = SignInObserver(this)
        resultObserver = observer
        liveData.observeForever(observer)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        currentInstance = this;
        val actionBar: ActionBar? = actionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        ViewModel = ViewModelProvider(this).get(SignInViewModel::class.java)
        // Resets pref_emailid to an empty string whenever this screen is created.
        val prefs = applicationContext.getSharedPreferences("user_acc_pref", MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("pref_emailid", "")
        editor.apply()


        // Google sign-in options with ID token and e-mail
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, options)

        (getView(R.id.version) as TextView).text = "2.0.21 [64]"

        // Add a text changed listener
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // This method is called to notify you that count characters of s starting from start position are about to be replaced by new text with length after.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This method is called to notify you that somewhere within s, the count characters beginning at start have just replaced old text that had length before.
                if (binding.inputField.length() > 0) {
                    binding.inputField.error = null
                }
                val inputText = binding.inputField.text.toString().replace(" ", "");
                val isEmail = android.util.Patterns.EMAIL_ADDRESS.matcher(inputText).matches()
                if (isEmail) {
                    binding.messageText.text = "we will not share your information or send spam"
                } else {
                    binding.messageText.text = ""
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // This method is called to notify you that somewhere within s, the text has been changed.
            }
        }
        binding.inputField.addTextChangedListener(textWatcher)


       // A valid address is confirmed in a dialog; its confirm (NavigationCallback kind 5) asks
       // for the captcha, its edit (CallbackDispatcher kind 12) goes back to the field.
       val sendVerification = View.OnClickListener {
            val email = Ref.ObjectRef<String>()
            email.element = binding.inputField.text.toString().replace(" ", "")
            if (!Patterns.EMAIL_ADDRESS.matcher(email.element).matches()) {
                binding.inputField.error = "Enter a valid e-mail address"
                return@OnClickListener
            }
            MaterialDialog.Builder(this).setTitle("Confirm your e-mail", TextAlignment.CENTER)
                .setMessage(email.element, TextAlignment.CENTER)
                .setPositiveButton("Confirm", NavigationCallback(5, this, email))
                .setNegativeButton("Edit", CallbackDispatcher(this, 12))
                .build().show()
        }
        binding.submitButton.setOnClickListener(sendVerification)
        // Create a SpannableString object
        val spannableString =
            SpannableString("By Registering you agree to the\nTerms of Service and Privacy Policy")

        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // Called when the user clicks on the terms
                val intent = Intent(this@EmailVerificationActivity, PrivacyPolicyActivity::class.java).apply {
                    // Put the extra value for the "from" key
                    putExtra("from", "terms")
                }
                this@EmailVerificationActivity.startActivity(intent)
            }
        }

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // Called when the user clicks on the privacy policy
                val intent = Intent(this@EmailVerificationActivity, PrivacyPolicyActivity::class.java).apply {
                    // Put the extra value for the "from" key
                    putExtra("from", "policy")
                }
                this@EmailVerificationActivity.startActivity(intent)
            }
        }
// Attach the click handlers for the terms and the privacy policy
        spannableString.setSpan(clickableSpan1, 32, 48, 0)
        spannableString.setSpan(clickableSpan2, 53, 67, 0)

// Set the color of the terms and privacy policy text
        val termsColor = ForegroundColorSpan(
            ContextCompat.getColor(
                applicationContext,
                R.color.indicator_fill_color
            )
        )
        // This is a second instance because one span object attached twice to a Spannable is
        // moved, not copied. With a shared span, only the policy text would be coloured.
        val policyColor = ForegroundColorSpan(
            ContextCompat.getColor(
                applicationContext,
                R.color.indicator_fill_color
            )
        )
        spannableString.setSpan(termsColor, 32, 48, 0)
        spannableString.setSpan(policyColor, 53, 67, 0)
        spannableString.setSpan(UnderlineSpan(), 32, 48, 0)
        spannableString.setSpan(UnderlineSpan(), 53, 67, 0)

// Set the text in a TextView with the ClickableSpan
        (getView(R.id.acceptPolicy) as TextView).movementMethod = LinkMovementMethod.getInstance()
        (getView(R.id.acceptPolicy) as TextView).setText(spannableString, TextView.BufferType.SPANNABLE)
        (getView(R.id.acceptPolicy) as TextView).setSelected(true);

        // Goes through the same "proceed" path used by onValue.
        val signInListener = View.OnClickListener {
            onValue("proceed")
        }
        (getView(R.id.sign_in_button) as GoogleSignInButton).setOnClickListener(signInListener)
        var mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK;
        println(mode);
        val uiModeN = resources.configuration.uiMode

    }


    /**
     * Opens OtpverifyActivity with no extras.
     */
    fun resendcode(v: View){


        startActivity(Intent(applicationContext, OtpverifyActivity::class.java));
    }

    override fun onDestroy() {
        resultObserver?.let { ViewModel.repository.authViewModel.resultLiveData.removeObserver(it) }
        resultObserver = null
        if (currentInstance === this) currentInstance = null
        super.onDestroy()
    }


}
