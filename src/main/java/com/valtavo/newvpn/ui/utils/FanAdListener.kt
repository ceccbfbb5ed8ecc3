/*
 * Relays the outcome of a FAN interstitial load to the registered
 * showFANInterstitialAds.AdLoadCallback, and reloads the ad each time it is dismissed.
 */
package com.valtavo.newvpn.ui.utils

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener

internal class FanAdListener : InterstitialAdListener {

    override fun onLoggingImpression(ad: Ad) {
    }

    override fun onError(ad: Ad, adError: AdError) {
        // The loadPending check means the callback hears about only one result per start-up,
        // because both branches clear the flag before reporting.
        if (showFANInterstitialAds.loadPending) {
            showFANInterstitialAds.loadPending = false
            showFANInterstitialAds.adLoadCallback?.onAdLoadFailed()
        }
        adError.errorMessage
    }

    override fun onAdLoaded(ad: Ad) {
        if (showFANInterstitialAds.loadPending) {
            showFANInterstitialAds.loadPending = false
            showFANInterstitialAds.adLoadCallback?.onAdLoaded()
        }
    }

    override fun onAdClicked(ad: Ad) {
    }

    override fun onInterstitialDisplayed(ad: Ad) {
    }

    @Throws(InterruptedException::class)
    override fun onInterstitialDismissed(ad: Ad) {
        // This blocks the listener's thread for 200 ms before asking for a fresh load. loadAd does
        // nothing if there is no ad object or one is already loaded.
        Thread.sleep(200)
        showFANInterstitialAds.loadAd()
    }
}
