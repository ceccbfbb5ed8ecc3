/*
 * Presents a bottom sheet that shows the view model's elapsed connection time and collects a
 * satisfaction choice, three checkbox reasons and optional comments, which the submit button sends
 * to MainViewModel.rateUs together with a server IP read from the local database. onAttach starts
 * loading a native ad when the ad preference is on and the device is not in television mode, and
 * each loaded ad is rendered into adFrame by populateAdView. onViewCreated refreshes the ad flags
 * held on androidx.room.m from preferences, may show an interstitial, and launches an IO coroutine
 * that fills ipAddress. showFeedbackOptions swaps the checkbox labels between the positive and
 * negative sets and reveals the submit button.
 */
package app.callbacks

import android.app.Application
import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.binding.ConnectionInfoBinding
import app.network.PrefUtils
import app.norlelix.ConnectionStore
import app.norlelix.DbSchema
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.utils.showFANInterstitialAds
import com.valtavo.newvpn.ui.utils.showInterstitialAdsAndroid
import com.xcomplus.vpn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConnectionInfoFragment : BottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var viewModel: MainViewModel

    lateinit var mBinding: ConnectionInfoBinding

    /**
     * Set to true when the UI mode type is television, in onAttach or onViewCreated; a true value
     * stops onAttach from loading the native ad.
     */
    private var isDarkMode = false
    private var feedbackMode = false
    /**
     * Each label set must keep at least three entries, because bindFeedbackLabels reads indexes 0
     * to 2.
     */
    private val positiveOptions = arrayOf("Good", "Stable", "High speed")
    private val negativeOptions = arrayOf("Low speed", "Unstable", "Not works")
    /**
     * Stays empty until the IO coroutine in onViewCreated finishes, and stays empty if the table
     * has no row or the read throws; submit sends whatever value it holds at that moment.
     */
    private var ipAddress = ""
    /**
     * Holds the ad currently shown in adFrame so it can be destroyed when a newer ad arrives or in
     * onDestroy.
     */
    private var currentNativeAd: NativeAd? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), theme)
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(this))
        bottomSheetDialog.setCancelable(false)
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding lives in the lateinit mBinding, so any member that touches the views must
        // run after this inflation.
        mBinding = ConnectionInfoBinding.inflate(layoutInflater, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The native ad is released with the fragment; the interstitial check that follows uses
        // adsEnabled as last set on androidx.room.m, such as by onViewCreated.
        currentNativeAd?.destroy()
        currentNativeAd = null
        if (androidx.room.m.adsEnabled) {
            showInterstitialAdsAndroid.showAd()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uiModeManager = activity!!.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

        val countryCode: String? = PrefUtils.getStringPreference(requireContext(), "pref_user_country")
        // Shared ad flags read by other screens
        androidx.room.m.fullScreenAdsEnabled = PrefUtils.getPrefBoolean(requireContext(), "is_fad_enabled", false)
        // Both flags default to false when the keys are absent, so with no stored preferences no
        // interstitial is shown below.
        androidx.room.m.adsEnabled = PrefUtils.getPrefBoolean(requireContext(), "is_ad_enabled", false)

        viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            isDarkMode = true
        }

        // elapsedTime is read once here, so the label does not change while the sheet stays open.
        mBinding.connectionDeuration.text = "Connection time : ${viewModel.elapsedTime}"

        mBinding.submitButton.setOnClickListener {
            // checkedRadioButtonId is -1 when no radio button is selected; the country is read
            // from preferences again at submit time, and ipAddress may still be empty if the IO
            // read has not finished.
            viewModel.rateUs(
                mBinding.comments.text.toString(),
                ipAddress,
                PrefUtils.getStringPreference(requireContext(), "pref_user_country"),
                mBinding.satisfRadioGroup.checkedRadioButtonId,
                mBinding.checkBox1.isChecked,
                mBinding.checkBox2.isChecked,
                mBinding.checkBox3.isChecked
            )
            Toast.makeText(requireContext(), "Thank you for the feedback", Toast.LENGTH_SHORT).show()
            // Dismissing removes the fragment, which leads to onDestroy and its adsEnabled
            // interstitial check.
            dismiss()
        }

        mBinding.satisfRadioGroup.setOnCheckedChangeListener(RatingCheckListener(this))

        mBinding.close.setOnClickListener {
            dismiss()
        }

        // adsEnabled takes precedence: with both flags true only the Android interstitial is
        // shown, and showFANInterstitialAds runs only when adsEnabled is false and
        // fullScreenAdsEnabled is true.
        if (androidx.room.m.adsEnabled) {
            showInterstitialAdsAndroid.showAd()
        } else if (androidx.room.m.fullScreenAdsEnabled) {
            showFANInterstitialAds.showAd()
        }

        // Read the stored server IP off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            var ipAddr = ""
            // The store is built from the application taken from the view model rather than from
            // the fragment's context.
            val db = ConnectionStore(viewModel.getApplication<Application>())
            try {
                // lastQuery is set before open and read back afterwards, so the raw query runs
                // whatever lastQuery holds once open returns.
                db.lastQuery = "select * from " + DbSchema.DETAILS_TABLE
                db.open()
                val query = db.lastQuery
                val cursor: Cursor = db.db.rawQuery(query, null)
                try {
                    // Only the first row is read, so an empty table leaves ipAddr empty;
                    // getColumnIndex returns -1 when no ip column exists, and getString then
                    // throws into the outer catch.
                    if (cursor.moveToFirst()) {
                        ipAddr = cursor.getString(cursor.getColumnIndex("ip"))
                    }
                } finally {
                    // The cursor is closed before the store, and both close whether or not reading
                    // the row throws.
                    cursor.close()
                    db.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This assignment runs on the IO thread and also after a failed read, setting
            // ipAddress to empty in that case.
            ipAddress = ipAddr
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onViewCreated, so this television check is the one that decides
        // whether the native ad loads.
        val attachUiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (attachUiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            isDarkMode = true
        }
        // The preference is read directly instead of through androidx.room.m, because
        // onViewCreated has not yet refreshed that flag.
        if (PrefUtils.getPrefBoolean(context, "is_ad_enabled", false) && !isDarkMode) {
            println("Refresh ads called")
            val adLoader: AdLoader = AdLoader.Builder(requireContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forNativeAd { nativeAd ->
                    if (!isAdded) {
                        nativeAd.destroy()
                        return@forNativeAd
                    }

                    // The previous ad is destroyed before the new one is kept, so only one native
                    // ad is held at a time.
                    currentNativeAd?.destroy()
                    currentNativeAd = nativeAd
                    // The ad_unified layout must have a NativeAdView root and the asset ids that
                    // populateAdView looks up.
                    val adView = layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
                    populateAdView(nativeAd, adView)
                    // Clearing adFrame first keeps at most one ad view inside it.
                    mBinding.adFrame.removeAllViews()
                    mBinding.adFrame.addView(adView)
                    mBinding.adFrame.visibility = View.VISIBLE
                }
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setVideoOptions(
                            VideoOptions.Builder().setStartMuted(true).build()
                        ).build()
                )
                .withAdListener(AdLoadErrorListener())
                .build()
            // Load failures go to AdLoadErrorListener; a successful load goes to the forNativeAd
            // callback above.
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Needs an array of at least three labels; every checkbox is unchecked so choices made under
     * one set never carry over to the other.
     */
    private fun bindFeedbackLabels(options: Array<String>) {
        mBinding.checkBox1.text = options[0]
        mBinding.checkBox2.text = options[1]
        mBinding.checkBox3.text = options[2]
        mBinding.checkBox1.isChecked = false
        mBinding.checkBox2.isChecked = false
        mBinding.checkBox3.isChecked = false
    }

    /**
     * For example, false shows the comments box, labels the boxes Low speed, Unstable and Not
     * works with none checked, and reveals the submit button; true hides the comments box and uses
     * the positive labels.
     */
    fun showFeedbackOptions(isSatisfied: Boolean) {
        feedbackMode = isSatisfied
        if (isSatisfied) {
            mBinding.commentsLayout.visibility = View.GONE
            bindFeedbackLabels(positiveOptions)
        } else {
            mBinding.commentsLayout.visibility = View.VISIBLE
            bindFeedbackLabels(negativeOptions)
        }
        mBinding.submitButton.visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Assigns each asset view by id, fills the ones the ad provides, then registers the ad;
         * the headline is always set, so the layout's ad_headline must be a TextView.
         */
        fun populateAdView(nativeAd: NativeAd, adView: NativeAdView) {
            // Set the media view.
            adView.mediaView = adView.findViewById(R.id.ad_media)

            // Set other ad assets.
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.priceView = adView.findViewById(R.id.ad_price)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.storeView = adView.findViewById(R.id.ad_store)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

            (adView.headlineView as TextView).text = nativeAd.headline
            // The safe call skips the media content when the layout has no ad_media view.
            adView.mediaView?.setMediaContent(nativeAd.mediaContent)
            // Optional assets are hidden when the ad does not provide them.
            if (nativeAd.body == null) {
                adView.bodyView?.visibility = View.INVISIBLE
            } else {
                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }
            if (nativeAd.callToAction == null) {
                adView.callToActionView?.visibility = View.INVISIBLE
            } else {
                adView.callToActionView?.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }
            // A missing icon is set to GONE and frees its space, while the other missing assets
            // are INVISIBLE and keep theirs.
            if (nativeAd.icon == null) {
                adView.iconView?.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    nativeAd.icon?.drawable
                )
                adView.iconView?.visibility = View.VISIBLE
            }
            if (nativeAd.price == null) {
                adView.priceView?.visibility = View.INVISIBLE
            } else {
                adView.priceView?.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd.price
            }
            if (nativeAd.store == null) {
                adView.storeView?.visibility = View.INVISIBLE
            } else {
                adView.storeView?.visibility = View.VISIBLE
                (adView.storeView as TextView).text = nativeAd.store
            }
            if (nativeAd.starRating == null) {
                adView.starRatingView?.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                adView.starRatingView?.visibility = View.VISIBLE
            }
            if (nativeAd.advertiser == null) {
                adView.advertiserView?.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView?.visibility = View.VISIBLE
            }

            // Called after every asset view is assigned and filled, so the ad view is registered
            // with its complete set of assets.
            adView.setNativeAd(nativeAd)

            val mediaContent = nativeAd.mediaContent

            // The callback is set only for ads with video content; its onVideoEnd only delegates
            // to the base class.
            if (mediaContent != null && mediaContent.hasVideoContent()) {

                mediaContent.videoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                    override fun onVideoEnd() {
                        super.onVideoEnd()
                    }
                }
            }
        }
    }

}
