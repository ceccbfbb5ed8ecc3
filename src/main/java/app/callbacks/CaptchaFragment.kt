/*
 * Shows a captcha image in a bottom sheet, takes the typed answer and passes it to a listener.
 * onCreate reads the source argument. onViewCreated gets the activity's SignInViewModel, loads the
 * captcha and wires the verify, close and refresh buttons. loadCaptcha builds a new Picasso whose
 * OkHttp client adds device and account parameters to the captcha request. View lookups go through
 * a per-view cache, and onDestroyView clears that cache and shuts Picasso down, so a recreated
 * view never reads old references.
 */
package app.callbacks

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.auth.ApiConfig as ApiConstants
import network.ParamsInterceptor
import app.ui.verify.SignInViewModel

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.xcomplus.vpn.R

import okhttp3.OkHttpClient

class CaptchaFragment : BottomSheetDialogFragment() {

    /**
     * Gets the trimmed answer on verify, or an empty string when the user closes the sheet.
     */
    interface CaptchaListener {
        fun onCaptchaResult(text: String)
    }

    lateinit var viewModel: SignInViewModel
    var listener: CaptchaListener? = null
    /**
     * Only the value "sms" changes behaviour; any other value, and a missing argument, loads the
     * email captcha.
     */
    var source = "email"
    private var picasso: Picasso? = null

    /**
     * Keyed by view id and valid only for the current view, so it must be emptied whenever that
     * view is destroyed.
     */
    val viewCache = LinkedHashMap<Int, View>()

    /**
     * Checks the cache first, then searches the fragment's view and caches only hits. It returns
     * null before onCreateView or after onDestroyView, and an id that isn't found is searched
     * again on every call.
     */
    fun getCachedView(viewId: Int): View? {
        var cached = viewCache[viewId]
        if (cached == null) {
            cached = view?.findViewById(viewId)
            if (cached != null) {
                viewCache[viewId] = cached
            }
        }
        return cached
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { source = it.getString("from") ?: "email" }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_captcha, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the instance built by the last loadCaptcha; setting it to null stops a second
        // shutdown.
        picasso?.shutdown()
        picasso = null
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        // Activity scope means this fragment shares the activity's SignInViewModel and its
        // repository.
        viewModel = ViewModelProvider(activity).get(SignInViewModel::class.java)

        // loadCaptcha reads viewModel, so it has to run after the assignment above.
        loadCaptcha()

        (getCachedView(R.id.verifyCaptcha) as MaterialButton).setOnClickListener {
            listener?.onCaptchaResult(
                ((getCachedView(R.id.captchaText) as? EditText)?.text?.toString() ?: "").trim()
            )
        }

        (getCachedView(R.id.close) as TextView).setOnClickListener {
            listener?.onCaptchaResult("")
            dismiss()
        }

        (getCachedView(R.id.refresh) as ImageView).setOnClickListener {
            loadCaptcha()
        }
    }

    /**
     * Each call replaces the previous Picasso. For example, source "sms" gives captchaType 1, so
     * the request carries type sms plus the stored username, emailid, password and the prefix. Any
     * other source adds only type email to the device parameters.
     */
    fun loadCaptcha() {
        val captchaType = if (source == "sms") 1 else 2
        val vm = viewModel
        val imageView = getCachedView(R.id.captchaImage) as ImageView?
        val callback = object : Callback {
            // Failure shows the refresh icon so the user can retry, and success hides it. Any
            // exception while changing its visibility is ignored.
            override fun onError(e: Exception?) {
                try {
                    (getCachedView(R.id.refresh) as ImageView?)?.visibility = View.VISIBLE
                } catch (_: Exception) {
                }
            }

            override fun onSuccess() {
                try {
                    (getCachedView(R.id.refresh) as ImageView?)?.visibility = View.GONE
                } catch (_: Exception) {
                }
            }
        }
        val apiConfig = vm.repository.apiConfig
        // The returned map is mutable; the type-specific entries below are added to it.
        val params = apiConfig.buildDeviceParams(true)
        if (captchaType == 2) {
            params["type"] = "email"
        } else {
            params["type"] = "sms"
            val sharedPreferences = apiConfig.context.getSharedPreferences("user_acc_pref", 0)
            params["username"] = sharedPreferences.getString("pref_username", "")
            params["emailid"] = sharedPreferences.getString("pref_emailid", "")
            params["password"] = sharedPreferences.getString("pref_password", "")
            params["prefix"] = "313"
        }
        val url = ApiConstants.baseUrl + "v4/captcha/get"
        // Picasso loads the captcha through a client that carries the request parameters
        val client = OkHttpClient().newBuilder()
            .addInterceptor(ParamsInterceptor(params, url))
            .build()
        val downloader = OkHttp3Downloader(client)
        // Shutting down the old instance before building a new one keeps at most one Picasso per
        // fragment.
        picasso?.shutdown()
        val newPicasso = Picasso.Builder(vm.getApplication<Application>()).downloader(downloader).build()
        picasso = newPicasso
        newPicasso.load(url)
            .placeholder(R.drawable.progress_animation).error(R.drawable.ic_warning).fit()
            .into(imageView, callback)
    }

    /**
     * Empties the answer field. If the view is gone or isn't an EditText, the cast exception is
     * swallowed and nothing changes.
     */
    fun clearInput() {
        try {
            (getCachedView(R.id.captchaText) as EditText).setText("")
        } catch (_: Exception) {
        }
    }
}
