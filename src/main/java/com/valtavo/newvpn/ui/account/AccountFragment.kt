/*
 * Shows the signed-in user's account screen. It reads the stored profile from the "user_acc_pref"
 * preferences, fills the ID, name and version labels, and forwards each menu tap to the
 * MainNavigationCallback supplied by the host. Views are looked up through a per-id cache that is
 * cleared when the view is destroyed. Focus changes scale rows up and down for D-pad navigation,
 * and a few D-pad keys are intercepted. The host must call setNavigationMenuCallback before any
 * menu item is tapped, because the property is lateinit.
 */
package com.valtavo.newvpn.ui.account

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.login.TelevisionLoginActivity
import com.xcomplus.vpn.R
import app.network.PrefUtils
import app.navigation.MainNavigationCallback
import app.callbacks.CaptchaFragment
import app.ui.verify.SignInViewModel
import app.security.KeyStoreCipher

class AccountFragment : Fragment() {

    companion object {
        const val defaultFlag = 0
    }

    var shortLink: Uri? = null
    /**
     * When set, the next onResume clears it and asks the view model to observe the subscription
     * again, so each setting triggers at most one refresh.
     */
    var needsRefresh = false
    val tracker: CaptchaFragment = CaptchaFragment()
    var userName: String = ""
    /**
     * Assigned in onActivityCreated; reading it earlier throws.
     */
    lateinit var customProgress: KeyStoreCipher
    var isTelevision = false

    private lateinit var viewModel: MainViewModel

    /**
     * Assigned only through setNavigationMenuCallback; a click that arrives before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigationMenuCallback: MainNavigationCallback
        private set

    /**
     * Maps view ids to views of the current view hierarchy; onDestroyView clears it so a recreated
     * view never receives references to old views.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view, or searches the fragment's root view and caches a hit; when there
     * is no root view yet or no view with that id it returns null without caching, so a later call
     * searches again.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }
    fun createReferralLink(upgrade: Boolean) {
        //Firebase Dynamic Links Handler
        val referby: String?
        val preferences = context!!.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
        referby = preferences.getString("pref_referral_code", "")
        val referralLink = "https://links.example/referrer" + "?referredBy=" + referby
        // The short link is built remotely, and the result arrives later on the success listener,
        // which keeps it and, when upgrade is set, shares it as an invitation.
        Firebase.dynamicLinks.shortLinkAsync(ShortDynamicLink.Suffix.SHORT) {
            //here is the link your user will open when tap on the link from sms/ share it etc.
            //it is not redirect link, it created by you
            link = Uri.parse(referralLink)
            domainUriPrefix = "https://links.example"
            socialMetaTagParameters {
                title = context!!.getString(R.string.app_name)
                imageUrl = "https://media.example/assets/img/refer_1.jpeg".toUri()
                description = "#1 VPN For Privacy & Online Security"
            }
            // Open links with this app on Android
            androidParameters(AndroidParamsInitializer)
            // Open links on iOS
            iosParameters(IosParamsInitializer)
        }.addOnSuccessListener(app.ui.listeners.ShareLinkSuccessListener(this, upgrade)).addOnFailureListener {
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both view models are scoped to the activity, so their state is shared with the host and
        // its other fragments.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        val signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]

        customProgress = KeyStoreCipher(requireActivity())

        val sharedPreferences = activity?.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
        // Missing keys fall back to the given defaults; the !! only fails when the fragment has no
        // activity.
        userName = sharedPreferences?.getString("pref_username", "")!!
        val username_or_email = sharedPreferences?.getString("pref_emailid", "username@username")!!
        val userId = findCachedView(R.id.userId) as TextView
        // Uses the userName field read above; the local declared on the next line shadows it for
        // the rest of this method.
        userId.text = "ID:$userName"
        val userName = findCachedView(R.id.userName) as TextView
        userName.text = sharedPreferences?.getString("pref_emailid", "username@username")!!.split("@")[0]

        val versionCode = findCachedView(R.id.version) as TextView
        // Hard-coded text, not read from the build configuration.
        versionCode.text = "2.0.21 [64]"

        findCachedView(R.id.transactionhistory)!!.setOnClickListener {
            navigationMenuCallback.transactionHistory()

        }

        // isTelevision is reset and then set only when the UI mode type is television; it chooses
        // the logout target and whether the chat item gets a listener.
        val uiModeManager = activity!!.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        isTelevision = false
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            isTelevision = true
        }
        findCachedView(R.id.inviteFriends)?.setOnClickListener {
            navigationMenuCallback.inviteFriends()
        }
        //Logout Button
        findCachedView(R.id.logout)?.setOnClickListener {
            navigationMenuCallback.logout(isTelevision)
        }
        findCachedView(R.id.backarrow)?.setOnClickListener {
            navigationMenuCallback.backToDashboard()
        }
        //Delete Account
        findCachedView(R.id.deleteAccount)?.setOnClickListener {
            navigationMenuCallback.deleteAccount(username_or_email)
        }

        //Link your device
        findCachedView(R.id.linkDevices)?.setOnClickListener {
            navigationMenuCallback.linkYourDevice()
        }
        findCachedView(R.id.account)?.setOnClickListener {

            navigationMenuCallback.gotoAccount()
        }
        //Cancel Plan
        findCachedView(R.id.cancelPlan)!!.setOnClickListener {
            navigationMenuCallback.cancelSubscription()
        }
        findCachedView(R.id.contactus)?.setOnClickListener {
            navigationMenuCallback.contactUs()
        }
        // On television the chat item gets no click listener, so taps on it do nothing there.
        if (!isTelevision) {
            findCachedView(R.id.chatwithus)?.setOnClickListener {
                navigationMenuCallback.chatWithUs(username_or_email)
            }
        }
        //Settings
        findCachedView(R.id.settings)?.setOnClickListener {
            navigationMenuCallback.gotoSettings()
        }

        viewModel.premiumShownLive.observe(viewLifecycleOwner) {}
        // Rows with a plain colour background also switch between white when focused and
        // transparent when not; rows with other backgrounds only scale. The logout row below
        // follows the same rule.
        findCachedView(R.id.account)!!.setOnFocusChangeListener { view, hasFocus ->
            if (view.background is ColorDrawable) {
                if (!hasFocus) {
                    view.setBackgroundColor(Color.TRANSPARENT)
                    animateShrink(view)
                } else {
                    view.setBackgroundColor(Color.WHITE)
                    animateGrow(view)
                }
            } else {
                if (hasFocus) {
                    animateGrow(view)
                } else {
                    animateShrink(view)
                }
            }
        }
        findCachedView(R.id.logout)!!.setOnFocusChangeListener { view, hasFocus ->
            if (view.background is ColorDrawable) {
                if (!hasFocus) {
                    view.setBackgroundColor(Color.TRANSPARENT)
                    animateShrink(view)
                } else {
                    view.setBackgroundColor(Color.WHITE)
                    animateGrow(view)
                }
            } else {
                if (hasFocus) {
                    animateGrow(view)
                } else {
                    animateShrink(view)
                }
            }
        }
        // The settings row only scales and never changes its background.
        findCachedView(R.id.settings)!!.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                animateGrow(view)
            } else {
                animateShrink(view)
            }
        }

        // D-pad up on settings moves focus to the account row and consumes the event; other keys
        // fall through. Only the key code is checked, so both key down and key up match.
        findCachedView(R.id.settings)!!.setOnKeyListener { view, keyCode, event ->
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    findCachedView(R.id.account)!!.requestFocus()
                    true
                }

                else -> false
            }
        }
        // Both branches return false, so this listener never consumes a key and the view's default
        // handling of center presses still runs.
        findCachedView(R.id.account)!!.setOnKeyListener { view, keyCode, event ->
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    false
                }

                else -> false
            }
        }
        // Consuming D-pad down keeps focus from leaving the logout row downward; other keys pass
        // through.
        findCachedView(R.id.logout)!!.setOnKeyListener { view, keyCode, event ->
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    true
                }

                else -> false
            }
        }

        // Requests the short link as soon as the view is set up, with upgrade false, so the
        // success listener keeps the link without sharing it as an invitation.
        createReferralLink(false)

    }

    /**
     * Scales both axes together from 1 to 1.1 with the default duration; because it always starts
     * at 1, a view that is already grown jumps back to 1 first.
     */
    fun animateGrow(v: View) {
        val scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.1f)

        val animatorSet = AnimatorSet()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)

        animatorSet.start()
    }

    /**
     * Starts from the current scale, so a shrink that interrupts a grow partway, e.g. at 1.05,
     * eases back to 1 without a jump.
     */
    fun animateShrink(v: View) {
        val scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", v.scaleX, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", v.scaleY, 1f)

        val animatorSet = AnimatorSet()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)

        animatorSet.start()
    }

    override fun onResume() {
        super.onResume()
        val prefs = context!!.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)

        // Hides Cancel Plan when no plan id is stored (the default is "-1") or when "-1" is
        // stored, and shows it otherwise; the check runs on every resume so it follows plan
        // changes made while the fragment was paused.
        if (prefs.getString("pref_planid", "-1").equals("-1", ignoreCase = false)) {
            findCachedView(R.id.cancelPlan)!!.visibility = View.GONE
        } else {
            findCachedView(R.id.cancelPlan)!!.visibility = View.VISIBLE
        }

        if (needsRefresh) {
            needsRefresh = false
            viewModel.observeSubscription()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /** The logout confirmation (ResultListener 13): the confirm logs out. */
    fun handleDialogConfirm(televisionLogin: Boolean) = logout(televisionLogin)

    /**
     * Clears the token and the auto-connect flag first. It then picks the login screen: TV login,
     * which also clears the API session, or email verification. It tries to disconnect the VPN and
     * ignores any exception, then navigates. For Google sign-ins, navigation waits until sign-out
     * completes, whether or not it succeeds. finishAffinity closes this activity and those below
     * it in the task, so Back cannot return here.
     */
    fun logout(televisionLogin: Boolean) {
        PrefUtils.setString(context, "token", "")
        PrefUtils.setBoolean(activity, "auto_connect", false)
        var intent: Intent
        if (televisionLogin) {
            viewModel.apiHandler.clearSession()
            intent = Intent(context, TelevisionLoginActivity::class.java)
        } else {
            intent = Intent(context, EmailVerificationActivity::class.java)
        }
        try {
            disconnectVpn()
        } catch (e: Exception) {
        }
        if (PrefUtils.getBoolean(activity, "is_google_sign_in", false)) {
            GoogleSignIn.getClient(activity!!, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
                .addOnCompleteListener {
                    startActivity(intent)
                    activity!!.finishAffinity()
                }
        } else {
            startActivity(intent)
            activity!!.finishAffinity()
        }
    }

    fun setNavigationMenuCallback(callback: MainNavigationCallback) {
        navigationMenuCallback = callback
    }

    /**
     * Calls disconnect only when a service interface is bound and reports being connected; with no
     * bound interface it does nothing.
     */
    fun disconnectVpn() {
        if (viewModel.vpnServiceConnection.serviceInterface.value != null) {
            if (viewModel.vpnServiceConnection.serviceInterface.value!!.isConnected()) {
                viewModel.vpnServiceConnection.serviceInterface.value?.disconnect()
            }
        }
    }
}
