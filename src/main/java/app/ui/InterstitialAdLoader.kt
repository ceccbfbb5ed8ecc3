/*
 * When run, builds a default ad request and starts an asynchronous interstitial ad load for the
 * activity held in showInterstitialAdsAndroid.act, with AdMobLoadCallback receiving the outcome.
 */
package app.ui

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.valtavo.newvpn.ui.utils.AdMobLoadCallback
import com.valtavo.newvpn.ui.utils.showInterstitialAdsAndroid
import java.util.Objects

class InterstitialAdLoader : Runnable {
    override fun run() {
        val adRequest = AdRequest.Builder().build()
        // Reads the current activity and ad; the results are not used
        Objects.toString(showInterstitialAdsAndroid.act)
        Objects.toString(showInterstitialAdsAndroid.interstitialAd)
        // The load returns at once, and the result arrives later through the callback.
        InterstitialAd.load(
            showInterstitialAdsAndroid.act,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            adRequest,
            AdMobLoadCallback()
        )
    }
}
