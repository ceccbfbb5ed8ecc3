/*
 * Holds one shared AdMob interstitial and the Activity it is shown on. AdMobLoadCallback fills
 * interstitialAd and attaches FullScreenCallback. showAd shows the held ad; with none held, it
 * posts the retry task 700 ms later on the Handler. act must be assigned before an ad is shown.
 */
package com.valtavo.newvpn.ui.utils

import android.app.Activity
import android.os.Handler
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.ui.InterstitialAdLoader as AdRetryTask

class showInterstitialAdsAndroid {
    companion object {
        var interstitialAd: InterstitialAd? = null

        lateinit var act: Activity
        private val handler = Handler()
        private val retryDelay: Long = 700

        private val retryTask = AdRetryTask()

        fun showAd() {
            if (interstitialAd != null) {
                interstitialAd?.show(act)
            } else {
                handler.postDelayed(retryTask, retryDelay)
            }
        }
        fun setupFullScreenContentCallback() {
            interstitialAd?.fullScreenContentCallback = FullScreenCallback()
        }
        class FullScreenCallback: FullScreenContentCallback(){
            override fun onAdDismissedFullScreenContent() {
                // Clearing the ad makes the next showAd post a retry rather than show an ad that
                // has already been displayed.
                interstitialAd = null
                handler.postDelayed(retryTask, retryDelay)
            }
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                handler.postDelayed(retryTask, retryDelay)
            }
            override fun onAdShowedFullScreenContent() {
            }
        }
    }
}
