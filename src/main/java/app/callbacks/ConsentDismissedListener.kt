/*
 * Handles the consent form closing and ignores formError. When consent permits ad requests, it
 * initializes Mobile Ads and queues an interstitial loader on the UI thread; getAndSet on
 * adsRequested lets only the first qualifying call through.
 */
package app.callbacks

import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.utils.showInterstitialAdsAndroid
import app.ui.InterstitialAdLoader

class ConsentDismissedListener(
    private val activity: MainActivity
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        if (activity.consentInformation.canRequestAds() && !activity.adsRequested.getAndSet(true)) {
            MobileAds.initialize(activity)
            showInterstitialAdsAndroid.act = activity
            activity.runOnUiThread(InterstitialAdLoader())
        }
    }
}
