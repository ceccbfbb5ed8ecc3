/*
 * Handles many unrelated callbacks in one class. Each overridden method casts the constructor's
 * `target` to the one type it expects. Only the cursor, activity-result and dialog callbacks
 * branch on `kind`; the other methods ignore it. Both values are fixed when the object is built
 * and nothing else is stored, so a call only works if its kind and target match the branch it
 * reaches. A wrong pairing fails with ClassCastException at the cast.
 */
package app.compat

import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.view.LayoutInflater
import android.widget.Toast
import androidx.compose.ui.platform.a0_2
import androidx.preference.Preference
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.firebase.firestore.FirebaseFirestore
import com.stripe.android.financialconnections.FinancialConnectionsSheetResult
import com.stripe.android.financialconnections.FinancialConnectionsSheetResultCallback
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForDataLauncher
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.payments.StripeBrowserLauncherActivity
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.paymentsheet.CollectBankAccountForPaymentSheetLauncher
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.valtavo.newvpn.ui.AboutActivity
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.PhoneVerification.PhoneVerificationActivity
import com.valtavo.newvpn.ui.RefundRequestActivity
import com.valtavo.newvpn.ui.SettingsActivity
import com.valtavo.newvpn.ui.home.NewHomeFragment
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import com.xcomplus.vpn.R
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import app.callbacks.ConnectionInfoFragment
import app.repository.FirestoreClient
import app.model.Post
import app.compat.w_2
import qf.j0_2
import app.callbacks2.k1_2
import java.util.Locale
import java.util.Objects

// Several callback implementations merged into one class: `kind` selects the
// callback a call belongs to and `target` is the object it acts on.
class CallbackDispatcher(val target: Any?, val kind: Int) :
    w_2.a_2<Cursor, Any?>, s9.m.a_2<k1_2.c_2>, yf.a_2.a_3<yd.a_2>, vf.i_2<Cursor, Any?>,
    ActivityResultCallback<Any?>, OnSuccessListener<mf.q_2>, OnFailureListener,
    NativeAd.OnNativeAdLoadedListener, AbstractDialog.OnClickListener, Preference.OnPreferenceClickListener {

    /**
     * For kind 0, every remaining row goes to w_2.h, with column 0 read as an int, column 1 as a
     * string and MAX_RETRIES_REACHED in between, and null is returned. Any other kind reads just
     * one row and returns what j0_2.g gives. For example, rows (3,"x") and (5,"y") under kind 0
     * lead to two calls to h.
     */
    override fun apply(cursor: Cursor): Any? {
        when (kind) {
            0 -> {
                val store = target as w_2
                // moveToNext advances from the cursor's current position, so rows at or before
                // that position are not passed on, and an empty cursor makes no calls at all.
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val source = cursor.getString(1)
                    store.h(count, l7.c_2.a_2.MAX_RETRIES_REACHED, source)
                }
                return null
            }
            else -> {
                val cache = target as j0_2
                // Nothing moves the cursor here, so the caller must already have it on a row
                // before apply is called; column 0 is read as a blob and column 1 as an int.
                val blob = cursor.getBlob(0)
                return cache.g(cursor.getInt(1), blob)
            }
        }
    }

    /**
     * Kinds 4 to 7 pass the result to Stripe's static helpers with a matching callback target.
     * Every other kind, including unknown ones, is treated as a PaymentSheetViewModel result, so a
     * mismatched kind fails at the casts.
     */
    override fun onActivityResult(p1: Any?) {
        when (kind) {
            4 -> FinancialConnectionsSheetForDataLauncher.c(
                target as FinancialConnectionsSheetResultCallback,
                p1 as FinancialConnectionsSheetResult
            )
            5 -> GooglePayPaymentMethodLauncher.a(
                target as GooglePayPaymentMethodLauncher.ResultCallback,
                p1 as GooglePayPaymentMethodLauncher.Result
            )
            6 -> StripeBrowserLauncherActivity.s(
                target as StripeBrowserLauncherActivity,
                p1 as ActivityResult
            )
            7 -> CollectBankAccountForPaymentSheetLauncher.Companion.b(
                target as Function1<*, *>,
                p1 as CollectBankAccountResult
            )
            else -> (target as PaymentSheetViewModel).onPaymentResult(p1 as PaymentResult)
        }
    }

    /**
     * The three steps run while holding the provider's own monitor. Other code that synchronizes
     * on the same object cannot interleave with them, and i.c() runs on the value just taken from
     * b.
     */
    override fun d(b: yf.b_2<yd.a_2>) {
        val provider = target as nf.c_2
        synchronized(provider) {
            provider.i = b.get()
            provider.I4()
            provider.i.c()
        }
    }

    /**
     * The branch is chosen by the lowercased Build.BRAND. In each branch, a0_2.w0 is tried only
     * when a0_2.a0 returns true for the listed package. Exceptions are printed and never rethrown,
     * and unlisted brands do nothing. The method returns true in every case, so the click counts
     * as handled whatever happened.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val act = target as SettingsActivity.SettingsFragment
        val allList =
            listOf(
                "com.asus.mobilemanager",
                "com.miui.securitycenter",
                "com.letv.android.letvsafe",
                "com.huawei.systemmanager",
                "com.coloros.safecenter",
                "com.oppo.safe",
                "com.iqoo.secure",
                "com.vivo.permissionmanager",
                "com.evenwell.powersaving.g3",
                "com.huawei.systemmanager"
            )
        // The `!!` throws NullPointerException if the fragment has no activity when the preference
        // is clicked.
        val context = act.activity!!
        // Lowercasing lets brand strings such as "Xiaomi" or "HUAWEI" match the "xiaomi" and
        // "huawei" branches.
        when (Build.BRAND.lowercase(Locale.getDefault())) {
            "asus" -> {
                if (a0_2.a0(context, "com.asus.mobilemanager")) {
                    try {
                        a0_2.w0(
                            context,
                            "com.asus.mobilemanager",
                            "com.asus.mobilemanager.powersaver.PowerSaverSettings"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "xiaomi", "redmi" -> {
                if (a0_2.a0(context, "com.miui.securitycenter")) {

                    try {
                        a0_2.w0(
                            context,
                            "com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "letv" -> {
                if (a0_2.a0(context, "com.letv.android.letvsafe")) {
                    try {
                        a0_2.w0(
                            context,
                            "com.letv.android.letvsafe",
                            "com.letv.android.letvsafe.AutobootManageActivity"
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "honor", "huawei" -> {
                if (a0_2.a0(context, "com.huawei.systemmanager")) {
                    try {
                        a0_2.w0(
                            context,
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "oppo" -> {
                // This branch is entered when either package passes a0_2.a0. The three component
                // names are then tried in order, and each later one runs only if the one before it
                // threw. Only the last failure ends the chain, and it is just printed.
                if (a0_2.a0(context, "com.coloros.safecenter") ||
                    a0_2.a0(context, "com.oppo.safe")
                ) {
                    try {
                        a0_2.w0(
                            context,
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            a0_2.w0(
                                context,
                                "com.oppo.safe",
                                "com.oppo.safe.permission.startup.StartupAppListActivity"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                a0_2.w0(
                                    context,
                                    "com.coloros.safecenter",
                                    "com.coloros.safecenter.startupapp.StartupAppListActivity"
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                }
            }
            "vivo" -> {
                // This branch follows the same fallback chain as the oppo branch: it is entered if
                // either package passes, and each later component is tried only after the previous
                // w0 call throws.
                if (a0_2.a0(context, "com.iqoo.secure") ||
                    a0_2.a0(context, "com.vivo.permissionmanager")
                ) {
                    try {
                        a0_2.w0(
                            context,
                            "com.iqoo.secure",
                            "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            a0_2.w0(
                                context,
                                "com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                a0_2.w0(
                                    context,
                                    "com.iqoo.secure",
                                    "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                }
            }
            "nokia" -> {

                if (a0_2.a0(context, "com.evenwell.powersaving.g3")) {
                    try {
                        a0_2.w0(
                            context,
                            "com.evenwell.powersaving.g3",
                            "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return true
    }

    /**
     * The `which` button index is ignored. Kind 12 returns focus to the verification input and
     * keeps the activity open. Kinds 13 and any unlisted kind dismiss the dialog and then finish
     * the activity. Kind 15 opens phone verification from the home fragment.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            12 -> {
                val act = target as EmailVerificationActivity
                act.binding.verificationInput.requestFocus()
                dialog.dismiss()
            }
            13 -> {
                val act = target as RefundRequestActivity
                dialog.dismiss()
                act.finish()
            }
            15 -> {
                val fragment = target as NewHomeFragment
                val intent = Intent(fragment.activity, PhoneVerificationActivity::class.java)
                // With CLEAR_TOP, if PhoneVerificationActivity is already in the task, the
                // activities above it are finished instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                fragment.startActivity(intent)
                dialog.dismiss()
            }
            else -> {
                val act = target as OtpverifyActivity
                dialog.dismiss()
                act.finish()
            }
        }
    }

    /**
     * The target is passed to onCues as-is through an unchecked cast to a list, so its element
     * type is never checked here.
     */
    override fun invoke(p1: k1_2.c_2) {
        p1.onCues(target as List<Nothing>)
    }

    /**
     * The progress dialog is dismissed before the toast, so the failure message is not shown on
     * top of a spinner. The application context lets the toast outlive the activity.
     */
    override fun onFailure(p1: Exception) {
        val act = target as AboutActivity
        act.customProgress.dismissDialog()
        Toast.makeText(act.applicationContext, "Failed to check update, Try again ", Toast.LENGTH_SHORT).show()
        p1.printStackTrace()
    }

    /**
     * If the host activity is destroyed, finishing or being recreated, the new ad is destroyed and
     * dropped. requireActivity throws when the fragment is detached; that exception is only
     * printed, and the code goes on to the display step.
     */
    override fun onNativeAdLoaded(p1: NativeAd) {
        val fragment = target as ConnectionInfoFragment
        try {
            if (fragment.requireActivity().isDestroyed || fragment.requireActivity().isFinishing ||
                fragment.requireActivity().isChangingConfigurations
            ) {
                p1.destroy()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The ad held in shownNativeAd is destroyed before the reference is replaced, so that
            // field only ever keeps the newest ad.
            androidx.room.m.shownNativeAd?.destroy()
            androidx.room.m.shownNativeAd = p1
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied to adView.
            val adView = LayoutInflater.from(fragment.activity)
                .inflate(R.layout.layout_ad_view, null) as NativeAdView
            ConnectionInfoFragment.populateAdView(p1, adView)
            // Old views are removed first, so the container ends up holding only the newly filled
            // ad view.
            fragment.mBinding.adContainer.removeAllViews()
            fragment.mBinding.adContainer.addView(adView)
        } catch (e: Exception) {
        }
    }

    /**
     * One Post is built for each document, in iteration order. The string fields come from
     * document.b, and time and timestamp are read from the document's data through field paths and
     * converted. The list is posted once, after every document is read.
     */
    override fun onSuccess(p1: mf.q_2) {
        val client = target as FirestoreClient
        Objects.toString(p1)
        val list = ArrayList<Post>()
        for (document in p1) {
            val post = Post()
            post.title = document.b("title")
            post.desc = document.b("desc")
            post.blogUrl = document.b("blogUrl")
            post.image = document.b("image")
            val timePath = mf.g_2.a("time")
            // timestamp stays null unless the stored value converts to a Number. For example,
            // 1700000000 becomes 1700000000L, while a decimal value is cut down by toLong, so 12.9
            // becomes 12.
            var timestamp: Long? = null
            val firestore: FirebaseFirestore = document.a
            val data = document.c
            // If the document has no data, or the field is absent, the value stays null and null
            // is what gets converted and stored in post.time.
            val timeValue = data?.f(timePath.a)
            val time = if (timeValue != null) mf.v_2(firestore).a(timeValue) else null
            post.time = mf.d_2.a(com.google.firebase.Timestamp::class.java, time, "time")
            val timestampPath = mf.g_2.a("timestamp")
            val timestampValue = data?.f(timestampPath.a)
            val rawTimestamp = if (timestampValue != null) mf.v_2(firestore).a(timestampValue) else null
            val number = mf.d_2.a(Number::class.java, rawTimestamp, "timestamp")
            if (number != null) {
                timestamp = number.toLong()
            }
            post.timestamp = timestamp
            list.add(post)
        }
        // Observers get the whole list in one postValue call, never a partly built list. An empty
        // result posts an empty list.
        client.notifications.postValue(list)
    }
}
