package com.valtavo.newvpn.ui.utils

import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

class showFANInterstitialAds {
    companion object {
        var interstitialAd: InterstitialAd? = null
        var adListener: InterstitialAdListener? = null
        /**
         * FanAdListener clears this on the first load or error it sees.
         */
        var loadPending = false

        /** Set by the ad start-up once the ad is built: its first load or error is then reported. */
        var isInitialized: Boolean
            get() = loadPending
            set(value) {
                loadPending = value
            }

        fun loadAd() {
            // Does nothing while interstitialAd is null or an ad is already loaded.
            if (interstitialAd != null && !interstitialAd!!.isAdLoaded) {
                interstitialAd!!.loadAd(interstitialAd!!.buildLoadAdConfig().withAdListener(adListener).build())
            }
        }

        /**
         * Without a ready ad this starts a load and shows nothing now.
         */
        fun showAd() {
            if (interstitialAd != null && interstitialAd!!.isAdLoaded) {
                interstitialAd!!.show()
            } else {
                loadAd() // Try to load the ad if it wasn't loaded before
            }
        }

        var adLoadCallback: AdLoadCallback? = null

        fun setAdCallback(callback: AdLoadCallback) {
            adLoadCallback = callback
        }
    }

    interface AdLoadCallback {
        fun onAdLoaded()
        fun onAdLoadFailed()
    }

}
