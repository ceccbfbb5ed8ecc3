// Stand-in for Google's User Messaging Platform (not served): consent state kept in preferences; no form UI, so consent is never given.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}

/** The consent state of this app, read and written through the app's preferences. */
class ConsentInformation internal constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("ump_consent", Context.MODE_PRIVATE)

    val consentStatus: Int
        get() = prefs.getInt("status", ConsentStatus.UNKNOWN)

    fun canRequestAds(): Boolean =
        consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED

    /** With no consent server to ask, consent stays required until given. */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        if (consentStatus == ConsentStatus.UNKNOWN) prefs.edit().putInt("status", ConsentStatus.REQUIRED).apply()
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentInfoUpdateSuccess() }
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = ConsentInformation(context)

    /** No form can be shown here: the listener hears at once that it closed, consent unchanged. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }
}
