/*
 * Handles the result of an interstitial ad load. A failure clears the shared ad slot in
 * showInterstitialAdsAndroid, and a success fills that slot.
 */
package com.valtavo.newvpn.ui.utils

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class AdMobLoadCallback : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        adError.toString()
        showInterstitialAdsAndroid.interstitialAd = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        showInterstitialAdsAndroid.interstitialAd = interstitialAd
        // This runs after the store above because setupFullScreenContentCallback attaches the
        // callback to whatever ad the slot holds at that moment.
        showInterstitialAdsAndroid.setupFullScreenContentCallback()
    }
}
