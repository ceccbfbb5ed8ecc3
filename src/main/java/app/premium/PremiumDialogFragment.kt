/*
 * Bottom-sheet dialog that loads premium plans from the activity's MainViewModel, shows the
 * selected plan's details and starts a subscription flow whose result closes the sheet. A tap on a
 * plan row arrives in onPlanSelected, which moves the isSelected flag in plansList, refreshes the
 * adapter and rewrites the detail views through updatePlanDetails. Views are found through a
 * per-view cache that onDestroyView empties. The sheet can't be cancelled, is transparent and is
 * sized to its content after the first layout. A disclaimer text carries three clickable, colored,
 * underlined ranges that lead to refund, privacy and terms screens.
 */
package app.premium

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.ViewModelProvider
import app.binding.BaseBinding
import app.callbacks.DialogClickListener
import app.callbacks.UiStateObserver
import app.model.Gateway
import app.model.PremiumData
import app.security.KeyStoreCipher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.PrivacyPolicyActivity
import com.valtavo.newvpn.ui.RefundRequestActivity
import com.xcomplus.vpn.R
import contracts.IntentPassThroughContract

class PremiumDialogFragment : BottomSheetDialogFragment(), PlanSelectListener {

    companion object {
        /**
         * Index of the plan treated as selected before the user taps one.
         */
        const val DEFAULT_POSITION = 0
    }

    lateinit var mainViewModel: MainViewModel
    /**
     * These fields are lateinit: reading one before it is assigned throws
     * UninitializedPropertyAccessException, for example if onPlanSelected runs before plansList is
     * set.
     */
    lateinit var plansList: ArrayList<PremiumData>

    lateinit var adapter: PremiumPlanAdapter
    lateinit var billingHelper: KeyStoreCipher
    /**
     * Index into plansList whose isSelected flag onPlanSelected clears on the next tap. It starts
     * at the first plan.
     */
    var selectedIndex = DEFAULT_POSITION

    lateinit var featureList: ArrayList<Gateway>
    lateinit var subscriptionLauncher: ActivityResultLauncher<Intent>

    /** Names the plan-list observer and the subscribe click use for the fields above. */
    var lastSelectedItem by ::selectedIndex
    /**
     * These aliases hand out billingHelper and subscriptionLauncher under other names. Each read
     * returns the current field, so it throws while that field is still unset.
     */
    val customProgress get() = billingHelper
    val resultLauncher get() = subscriptionLauncher
    /** Gateway handed to GatewaySelectionActivity; 0 lets the user pick one there. */
    var gateway = 0

    /**
     * Moves the selection. For example, with selectedIndex 0 and index 2, plan 0 loses isSelected,
     * plan 2 gains it and selectedIndex becomes 2. Both indices must lie within plansList. Tapping
     * the row that is already selected clears its flag and then sets it again.
     */
    override fun onPlanSelected(item: PremiumData, index: Int) {
        plansList[selectedIndex].isSelected = false
        plansList[index].isSelected = true
        selectedIndex = index

        // Rebinds every row, so both the old and the new row redraw their selection state.
        adapter.notifyDataSetChanged()
        updatePlanDetails(item)
    }

    /**
     * Maps a resource id to its view in the current view hierarchy. Entries are valid only for the
     * view made by one onCreateView call.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view, or finds and caches it. If the fragment has no view or the id is
     * absent, the return inside the lambda exits with null before anything is stored, so a later
     * call looks again.
     */
    fun findCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) {
            view?.findViewById(resId) ?: return null
        }
    }

    /**
     * Copies the plan's fields into the detail views and sets up the subscribe button. Devices are
     * pluralized: 1 gives "1 device" and 3 gives "3 devices". device must be non-null, or the !!
     * check throws.
     */
    fun updatePlanDetails(data: PremiumData) {
        var devices = data.device.toString() + " device"
        if (data.device!! > 1) devices += "s"
        (findCachedView(R.id.max_devices_allowed) as TextView).text = devices
        (findCachedView(R.id.bandwidth) as TextView).text = data.bandwidth
        (findCachedView(R.id.online_time) as TextView).text = data.onlineTime
        (findCachedView(R.id.speed) as TextView).text = data.speed
        (findCachedView(R.id.servers) as TextView).text = data.servers
        (findCachedView(R.id.description) as TextView).text = data.description

        // The match ignores case, so "Trial" and "TRIAL" also take the trial branch.
        if (data.planType.equals("trial", false)) {
            (findCachedView(R.id.subscribe) as Button).text = "Activate ${data.validity} free trial"
            (findCachedView(R.id.offerInfo) as TextView).visibility = View.VISIBLE

            // Account type and days left come from the user_acc_pref store. With no context or no
            // stored values, they are null and 0.
            val prefs = context?.getSharedPreferences(
                "user_acc_pref",
                Context.MODE_PRIVATE
            )
            val accountType = prefs?.getString(
                "pref_account_type",
                null
            )
            val daysLeft = prefs?.getInt(
                "pref_days_left",
                0
            ) ?: 0

            // An account already on trial or premium is blocked from this trial: the button is
            // disabled, greyed and relabeled. Later assignments win, so a trial account with 5
            // days shows "Trial plan ends in 5 days", while a premium account or a negative count
            // such as -1 shows "Your trial plan expired". For any other account type, the button
            // keeps the enabled state and color that an earlier call left.
            if (accountType != null && (accountType == "trial" || accountType == "premium")) {
                (findCachedView(R.id.subscribe) as Button).isEnabled = false
                (findCachedView(R.id.subscribe) as Button).text = "Trial plan ends in $daysLeft days"

                if (accountType == "premium") {
                    (findCachedView(R.id.subscribe) as Button).text = "Your trial plan expired"
                }

                if (daysLeft < 0) {
                    (findCachedView(R.id.subscribe) as Button).text = "Your trial plan expired"
                }

                (findCachedView(R.id.subscribe) as Button).setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.text_color_secondary
                    )
                )
            }
        } else {
            (findCachedView(R.id.offerInfo) as TextView).visibility = View.GONE
            (findCachedView(R.id.subscribe) as Button).isEnabled = true
            (findCachedView(R.id.subscribe) as Button).text = "Subscribe Now"
            (findCachedView(R.id.subscribe) as Button).setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.indicator_fill_color
                )
            )
        }
    }

    /**
     * The launcher is registered here, before the fragment starts, as the Activity Result API
     * requires. Every result, whatever it holds, dismisses the dialog.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        subscriptionLauncher = registerForActivityResult(IntentPassThroughContract()) {
            dialog?.dismiss()
        }
    }

    /**
     * Builds a BottomSheetDialog that can't be cancelled and whose sheet is restyled each time it
     * is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener { dlg ->
                val d = dlg as BottomSheetDialog
                // Find the BottomSheet container
                val sheet =
                    d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                // If no design_bottom_sheet view is found, the sheet keeps its default look and
                // sizing.
                sheet?.let {
                    // Remove default white/dim backgrounds
                    it.setBackgroundResource(android.R.color.transparent)
                    // Make sure the window has a full-screen, transparent background
                    d.window?.apply {
                        // The window fills the screen and is transparent, so only the sheet's own
                        // layout shows.
                        setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT
                        )
                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                    }
                    // Slide it from bottom
                    it.translationY = it.height.toFloat()
                    it.animate()
                        .translationY(0f)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator())
                        .start()

                    // Allow initial expanded height while waiting for layout
                    val behavior = (it.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.isFitToContents = true

                    // Measure content and set the sheet to exactly that height
                    it.post {
                        // Measure content
                        val contentHeight = it.measuredHeight
                        // This block runs after the queued layout pass, when measuredHeight is
                        // set. For example, content measuring 600 px gives a 632 px sheet and a
                        // 632 px peek height, with a second slide from 600 to 0.
                        it.layoutParams = it.layoutParams.apply {
                            height = contentHeight + 32
                        }

                        // Re-apply slide-up animation with this new height
                        it.translationY = contentHeight.toFloat()
                        it.animate()
                            .translationY(0f)
                            .setDuration(300)
                            .setInterpolator(DecelerateInterpolator())
                            .start()

                        // Finally collapse to the exact content height
                        behavior.peekHeight = contentHeight + 32
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            }
            // Back presses and taps outside the sheet don't dismiss it; only the close button and
            // the subscription result do.
            setCancelable(false)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout comes from BaseBinding, and findCachedView later looks up views inside this
        // root.
        val binding: BaseBinding = BaseBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views from the destroyed hierarchy, so a recreated view isn't given stale
        // references.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireActivity throws if the fragment is detached. The activity is also the ViewModel
        // owner below, so the plans and their state are shared with other screens of that
        // activity.
        val context = requireActivity()
        billingHelper = KeyStoreCipher(context)

        // Retrieve the ViewModel
        mainViewModel = ViewModelProvider(requireActivity()).get(
            MainViewModel::class.java
        )

        // Requests the plans. They arrive through plansLive, which is observed against
        // viewLifecycleOwner rather than the fragment, to match the view's lifetime.
        mainViewModel.loadPlans(false)

        // Observe the data from the ViewModel
        mainViewModel.plansLive.observe(viewLifecycleOwner, UiStateObserver(this, 3))

        (findCachedView(R.id.close) as ImageView).setOnClickListener {
            dismiss()
        }

        (findCachedView(R.id.subscribe) as Button).setOnClickListener(DialogClickListener(this, 4))

        // The three spans open the terms, privacy and refund screens in that order, each with a
        // from extra.
        val clickableSpan0 = object : ClickableSpan() {
            override fun onClick(p0: View) {
                val intent = Intent(activity, PrivacyPolicyActivity::class.java)
                intent.putExtra("from", "terms")
                startActivity(intent)
            }
        }

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(p0: View) {
                val intent = Intent(activity, PrivacyPolicyActivity::class.java)
                intent.putExtra("from", "privacy")
                startActivity(intent)
            }
        }

        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(p0: View) {
                val intent = Intent(activity, RefundRequestActivity::class.java)
                intent.putExtra("from", "privacy")
                startActivity(intent)
            }
        }

        // The spans below use fixed character offsets into this string, so editing any earlier
        // text shifts which characters they cover. An end past the string's length makes setSpan
        // throw.
        val disclaimerTextStr =
            "The account will be charged for renewal within 24-hours prier to the end of the current period," + " Please note any unused\n" + "portion of a trial period (if offered) will be forfeited when you purchase a premium subscription during the trial period." + " In general, within the eligible time period (30 days after purchase), refunds are guaranteed. Cancel subscription, Privacy Policy. Terms of Service"

        val disclaimerText = SpannableString(disclaimerTextStr)
        // Ranges 335–355, 356–371 and 372–389 get the refund, privacy and terms links in that
        // order, each with flag 0.
        disclaimerText.setSpan(clickableSpan1, 335, 355, 0)
        disclaimerText.setSpan(clickableSpan, 356, 371, 0)
        disclaimerText.setSpan(clickableSpan0, 372, 389, 0)

        // Each linked range is also colored with indicator_fill_color. activity!! throws if the
        // fragment is detached at this point.
        disclaimerText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity!!, R.color.indicator_fill_color)),
            335,
            355,
            0
        )
        disclaimerText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity!!, R.color.indicator_fill_color)),
            356,
            371,
            0
        )
        disclaimerText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity!!, R.color.indicator_fill_color)),
            372,
            389,
            0
        )

        // Underlining finishes the link styling on the same three ranges. The TextView then needs
        // LinkMovementMethod, set next, for the ClickableSpans to receive taps.
        disclaimerText.setSpan(UnderlineSpan(), 335, 355, 0)
        disclaimerText.setSpan(UnderlineSpan(), 356, 371, 0)
        disclaimerText.setSpan(UnderlineSpan(), 372, 389, 0)


        (findCachedView(R.id.disclaimerText) as TextView).movementMethod = LinkMovementMethod.getInstance()
        (findCachedView(R.id.disclaimerText) as TextView).setText(
            disclaimerText, TextView.BufferType.SPANNABLE
        )
        (findCachedView(R.id.disclaimerText) as TextView).isSelected = true
    }

}
