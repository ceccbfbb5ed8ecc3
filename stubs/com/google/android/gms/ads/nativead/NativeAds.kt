// Stand-in for AdMob native ads (not served): the types the screens bind; no native ad is ever loaded.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoOptions

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val icon: Image?
    abstract val price: String?
    abstract val store: String?
    abstract val starRating: Double?
    abstract val advertiser: String?
    abstract val mediaContent: MediaContent?
    abstract fun destroy()

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun setVideoOptions(options: VideoOptions): Builder = this
        fun build(): NativeAdOptions = NativeAdOptions()
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setMediaContent(content: MediaContent?) {}
}

/** The container of a native ad's asset views. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var storeView: View? = null
    var advertiserView: View? = null
    private var nativeAd: NativeAd? = null

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }
}
