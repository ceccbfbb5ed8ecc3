// Stand-in for Meta's Audience Network SDK (not served): no ad is ever served; every load ends in onError.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

interface Ad

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        @JvmField
        val NO_FILL = AdError(1001, "No Fill")
    }
}

interface AdListener {
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}

object AudienceNetworkAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

class InterstitialAd(context: Context, placementId: String) : Ad {
    val isAdLoaded: Boolean = false

    fun buildLoadAdConfig(): LoadConfigBuilder = LoadConfigBuilder()

    fun loadAd(config: LoadAdConfig) {
        val listener = config.listener ?: return
        Handler(Looper.getMainLooper()).post { listener.onError(this, AdError.NO_FILL) }
    }

    fun show(): Boolean = false

    class LoadAdConfig internal constructor(internal val listener: InterstitialAdListener?)

    class LoadConfigBuilder {
        private var listener: InterstitialAdListener? = null
        fun withAdListener(adListener: InterstitialAdListener?): LoadConfigBuilder = apply { listener = adListener }
        fun build(): LoadAdConfig = LoadAdConfig(listener)
    }
}
