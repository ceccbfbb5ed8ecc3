/*
 * Adapts many single-method callback interfaces onto one class. Each method casts `target`, and
 * sometimes its argument, to the types that the callback needs. `b`, `onClick` and `onSuccess`
 * pick a branch by `kind`, and every other method ignores it. `onProductsResult` writes the chosen
 * product and price onto the activity and then posts UI runnables that display the price.
 * `onSuccess` turns query documents into `BlogPost` objects and publishes the finished list.
 */
package androidx.room

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.Display
import androidx.preference.Preference
import androidx.profileinstaller.h_2
import auth.TokenResult
import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.OnSuccessListener
import com.stripe.android.financialconnections.FinancialConnectionsSheetForTokenResult
import com.stripe.android.financialconnections.FinancialConnectionsSheetResultForTokenCallback
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForTokenLauncher
import com.stripe.android.payments.bankaccount.CollectBankAccountLauncher
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult
import com.stripe.android.paymentsheet.DefaultPaymentSheetLauncher
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback
import com.stripe.android.paymentsheet.addresselement.AddressLauncher
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResultCallback
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.RefundRequestActivity
import com.valtavo.newvpn.ui.SettingsActivity
import com.valtavo.newvpn.ui.device.DeviceListActivity
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import androidx.arch.core.util.Function as Callback2
import java.util.ArrayList
import java.util.Objects
import logging.DebugLog
import model.BlogPost
import repository.BlogRepository
import sqlite.Database
import store.FieldName
import store.QueryResult
import store.StoredDocument
import store.ValueWriter
import sync.SyncGuard
import time.TimeValue
import upload.UploadWorker
import video.FrameTimingHelper

public class e(@JvmField val target: Any, kind: Int) : Callback2<Any?, Any?>,
    SyncGuard.Section<Any?>,
    FrameTimingHelper.DisplayWatcher.FrameListener,
    OnSuccessListener<Any?>,
    androidx.activity.result.b_2<Any?>,
    AbstractDialog.OnClickListener,
    Preference.OnPreferenceClickListener,
    com.android.billingclient.api.ProductDetailsResponseListener
{

    @JvmField
    val kind = kind

    // Resets the upload worker's metrics store and returns null, because this section produces no
    // value.
    public override fun dispatchCallback(): Any? {
        (target as UploadWorker).metricsStore.reset()
        return null
    }

    // `target` holds the SQL text and the argument supplies the database it runs on. The result is
    // always null.
    public override fun apply(o: Any?): Any? {
        (o as Database).execSql(target as String)
        return null
    }

    public override fun b(o: Any?) {
        // Kinds 5, 6 and 7 forward the result to the matching launcher helper, with `target` as
        // the callback. Every other kind goes to `AddressLauncher`, so both objects must then be
        // address types.
        when (kind) {
            5 -> {
                FinancialConnectionsSheetForTokenLauncher.c(target as FinancialConnectionsSheetResultForTokenCallback, o as FinancialConnectionsSheetForTokenResult)
            }
            6 -> {
                CollectBankAccountLauncher.Companion.b(target as Function1<CollectBankAccountResult, Unit>, o as CollectBankAccountResult)
            }
            7 -> {
                DefaultPaymentSheetLauncher.b(target as PaymentSheetResultCallback, o as PaymentSheetResult)
            }
            else -> {
                AddressLauncher.a(target as AddressLauncherResultCallback, o as AddressLauncherResult)
            }
        }
    }

    public fun updateRefreshRate(display: Display?) {
        val t = target as FrameTimingHelper
        if (display != null) {
            // For a 60 Hz display, 1e9 / 60 = 16,666,666.67, which truncates to 16,666,666 ns. The
            // offset is then 16,666,666 * 80 / 100 = 13,333,332 ns. Multiplying before dividing
            // avoids losing precision to the integer division.
            t.frameDurationNs = (1.0E9 / display.refreshRate).toLong()
            // offset is 80% of the frame duration
            t.frameOffsetNs = t.frameDurationNs * 80L / 100L
        } else {
            DebugLog.warn()
            // Without a display, both fields get the same fixed negative value instead of one
            // derived from a refresh rate.
            t.frameDurationNs = -9223372036854775807L
            t.frameOffsetNs = -9223372036854775807L
        }
    }

    public override fun onProductsResult(result: BillingResult, list: ArrayList<com.android.billingclient.api.b_2>) {
        val t = target as GatewaySelectionActivity
        // Only a response code of 0 with at least one product goes further; otherwise the activity
        // is left unchanged.
        if (result.a != 0 || list.isEmpty())
            return

        // save current product details
        list.forEach {
            // Each product overwrites `productDetails` and `price`, and one UI runnable is posted
            // per product. After the loop, both fields hold the last product's values.
            t.productDetails = it
            // "inapp" products take their price from `it.a()`. All other products take the first
            // entry of `b.a` in the last element of the offer list `h`.
            if (it.d == "inapp") {
                t.price = it.a()?.a.toString()
                t.runOnUiThread(h_2(t, 9))
            } else {
                val offers = it.h
                val data = (if (offers != null) offers[offers.size - 1] else null) as com.android.billingclient.api.b_2.d_2?
                t.price = (data!!.b.a[0] as com.android.billingclient.api.b_2.b_3).a.toString()

                t.runOnUiThread(r_2(t, 11))
            }
        }
    }

    public override fun onPreferenceClick(preference: Preference): Boolean {
        val act = target as SettingsActivity.SettingsFragment
        // Opens the device list from the fragment's host activity. Returning true reports the
        // click as handled.
        act.startActivity(Intent(act.getActivity(), DeviceListActivity::class.java))
        return true
    }

    public override fun onClick(dialog: DialogInterface, which: Int) {
        // Kind 10 opens the store listing; any other kind closes the dialog and finishes the
        // refund screen.
        when (kind) {
            10 -> {
                val act = target as MainActivity
                try {
                    // The store app link is tried first, and the web page is opened only when no
                    // activity can handle that link.
                    act.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")))
                } catch (anfe: ActivityNotFoundException) {
                    act.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")))
                }

                dialog.dismiss()
            }

            else -> {
                val act = target as RefundRequestActivity
                dialog.dismiss()
                act.finish()
            }
        }
    }

    public override fun onSuccess(o: Any?) {
        when (kind) {
            3 -> {
                val listener = target as com.google.firebase.database.core.m.a_2
                // Kind 3 passes the token string from the successful task result on to the
                // listener.
                val token = (o as TokenResult).token()
                (listener as com.google.firebase.database.core.a_2).a(token)
            }
            else -> {
                // map each document to a blog post and publish the list
                val source = target as BlogRepository
                val snapshot = o as QueryResult
                Objects.toString(snapshot)
                val list = ArrayList<BlogPost>()
                for (document in snapshot) {
                    // Each document yields exactly one post, and its string fields are copied by
                    // name.
                    val post = BlogPost(0)
                    post.title = document.getString("title")
                    post.desc = document.getString("desc")
                    post.blogUrl = document.getString("blogUrl")
                    post.image = document.getString("image")
                    val timeField = FieldName.of("time")
                    var timestamp: Long? = null
                    val firestore = document.firestore
                    val record = document.record
                    // The raw field is read from the document's record. A missing record or field
                    // leaves `time` null before it is cast.
                    val timeValue = record?.getField(timeField.path)
                    val time = if (timeValue != null) ValueWriter(firestore).convert(timeValue) else null
                    post.time = StoredDocument.castValue(TimeValue::class.java, time, "time")
                    val timestampField = FieldName.of("timestamp")
                    val timestampValue = record?.getField(timestampField.path)
                    val stamp = if (timestampValue != null) ValueWriter(firestore).convert(timestampValue) else null
                    val number = StoredDocument.castValue(Number::class.java, stamp, "timestamp")
                    // A numeric timestamp is narrowed with `toLong()`, so 12.7 becomes 12. An
                    // absent value leaves `timestamp` null.
                    if (number != null) {
                        timestamp = number.toLong()
                    }
                    post.timestamp = timestamp
                    list.add(post)
                }
                // The list is published once, after every document has been mapped. A result with
                // no documents publishes an empty list.
                source.blogs.postValue(list)
            }
        }
    }
}
