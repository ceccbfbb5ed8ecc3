// Stand-in for the AdMob SDK (not served): no ad is ever served; every load ends in its error callback.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/** The error an ad request reports; this stand-in always answers "no fill" (code 3). */
open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        internal fun noFill() = LoadAdError(3, "No ad to show.", "com.google.android.gms.ads")

        /** Delivers [callback] later on the main thread, as a real load answers asynchronously. */
        internal fun post(callback: () -> Unit) {
            Handler(Looper.getMainLooper()).post(callback)
        }
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

abstract class AdListener {
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

class VideoOptions private constructor(val startMuted: Boolean) {
    class Builder {
        private var startMuted = true
        fun setStartMuted(muted: Boolean): Builder = apply { startMuted = muted }
        fun build(): VideoOptions = VideoOptions(startMuted)
    }
}

class VideoController {
    var videoLifecycleCallbacks: VideoLifecycleCallbacks? = null

    abstract class VideoLifecycleCallbacks {
        open fun onVideoEnd() {}
    }
}

abstract class MediaContent {
    abstract val videoController: VideoController
    abstract fun hasVideoContent(): Boolean
}

/** Builds a native ad request; loading it reports no fill to the ad listener. */
class AdLoader private constructor(private val listener: AdListener?) {
    fun loadAd(request: AdRequest) {
        LoadAdError.post { listener?.onAdFailedToLoad(LoadAdError.noFill()) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null
        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener): Builder = this
        fun withNativeAdOptions(options: NativeAdOptions): Builder = this
        fun withAdListener(adListener: AdListener): Builder = apply { listener = adListener }
        fun build(): AdLoader = AdLoader(listener)
    }
}
