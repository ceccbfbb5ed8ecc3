/*
 * Drives a side navigation menu with three selectable tabs (home, servers, account) plus a premium
 * entry. open and close expand or collapse the labels, and selectTab records the chosen tab.
 * highlightIcon and resetTabStates repaint icons and label colors so that only the selected tab
 * looks active. Every view lookup goes through findCachedView, whose cache lasts until
 * onDestroyView, and animationDelayMs is shared with NavMenuAnimationTask to stagger the label
 * animations. navigationStateListener must be assigned before open is called.
 */
package app.navigation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.ui.listeners.MenuFocusChangeListener as MenuFocusHandler
import app.ui.listeners.MenuKeyListener as MenuKeyHandler
import app.locations.NavigationKeyListener as KeyPressHandler
import app.menu.NavigationMenuHandler
import app.menu.NavigationStateListener

import com.stripe.android.view.LocationsMenuFocusListener
import com.stripe.android.view.AccountMenuKeyListener
import com.xcomplus.vpn.R

class NavigationMenuFragment : Fragment() {

    companion object {
        const val INITIAL_DELAY = 0
    }

    lateinit var navigationStateListener: NavigationStateListener
    lateinit var navigationAdapter: NavigationMenuHandler

    val viewCache = mutableMapOf<Int?, View?>()  // Cache for findViewById

    /**
     * Delay in ms for the next posted label animation: 0 for the first label after a reset, then
     * 100 once a step has run.
     */
    var animationDelayMs = INITIAL_DELAY

    val homeTab = "Home"
    val serversTab = "Servers"
    val accountTab = "account"
    /**
     * Holds one of the three tab strings above; selectTab leaves it unchanged for any other input.
     */
    var selectedTab = homeTab

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_nav_menu, viewGroup, false)
    }

    /**
     * Starts with the home icon shown as selected, matching the initial selectedTab. Focus and key
     * handlers are attached to each menu row, but the premium row gets no key listener.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (findCachedView(R.id.home_icon) as AppCompatImageButton).setImageResource(R.drawable.ic_home_selected)
        (findCachedView(R.id.home_menu) as LinearLayout).setOnFocusChangeListener(MenuFocusHandler(this, 1))
        (findCachedView(R.id.home_menu) as LinearLayout).setOnKeyListener(MenuKeyHandler(this, 2))
        (findCachedView(R.id.locations_menu) as LinearLayout).setOnFocusChangeListener(LocationsMenuFocusListener(this, 3))
        (findCachedView(R.id.locations_menu) as LinearLayout).setOnKeyListener(KeyPressHandler(this, 1))
        (findCachedView(R.id.premium_menu) as LinearLayout).setOnFocusChangeListener(com.stripe.android.view.PremiumMenuFocusListener(this, 1))
        (findCachedView(R.id.account_menu) as LinearLayout).setOnFocusChangeListener(com.stripe.android.view.AccountMenuFocusListener(this, 3))
        (findCachedView(R.id.account_menu) as LinearLayout).setOnKeyListener(AccountMenuKeyListener(this, 2))
    }

    /**
     * Collapses the menu: the labels are hidden at once, the selected tab's icon is set active and
     * all other tabs are repainted inactive. Unlike open, this does not notify
     * navigationStateListener.
     */
    fun close() {
        setTextVisibility(View.GONE)
        val navParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        (findCachedView(R.id.open_nav_CL) as LinearLayout).layoutParams = navParams
        highlightIcon(selectedTab)
        resetTabStates(selectedTab)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached Views belong to the destroyed hierarchy; clearing the cache stops a recreated
        // view from being served stale instances.
        viewCache.clear()  // Clear cache
    }

    override fun onResume() {
        super.onResume()
    }

    // Accessor for cached view
    fun findCachedView(id: Int): View? {
        // Returns the cached view, or else looks it up in the current root and caches it. A
        // missing root or id yields null, which is not cached, and the callers' as-casts then
        // throw.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun open() {
        setTextVisibility(View.VISIBLE)

        val navParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        (findCachedView(R.id.open_nav_CL) as LinearLayout).layoutParams = navParams

        // Throws UninitializedPropertyAccessException if the listener was never assigned.
        navigationStateListener.onStateChanged(true)

        // Focuses the selected tab's row and paints its label and icon as active; the other tabs
        // keep whatever state they already had.
        when (selectedTab) {
            homeTab -> {
        (findCachedView(R.id.home_menu) as LinearLayout).requestFocus()
                setTextHighlight(findCachedView(R.id.home_txt) as TextView, true)
                (findCachedView(R.id.home_icon) as androidx.appcompat.widget.AppCompatImageButton).setImageResource(R.drawable.ic_home_selected)
            }

            serversTab -> {
        (findCachedView(R.id.locations_menu) as LinearLayout).requestFocus()
                setTextHighlight(findCachedView(R.id.location_txt) as TextView, true)
                (findCachedView(R.id.locations_icon) as androidx.appcompat.widget.AppCompatImageButton).setImageResource(R.drawable.ic_locations_selected)
            }

            accountTab -> {
                (findCachedView(R.id.account_menu) as LinearLayout).requestFocus()
                setTextHighlight(findCachedView(R.id.account_txt) as TextView, true)
                (findCachedView(R.id.account_icon) as androidx.appcompat.widget.AppCompatImageButton).setImageResource(R.drawable.ic_account_selected)
            }
        }
    }

    fun isTextVisible(): Boolean {
        // Only home_txt is checked, and it stands for all the labels.
        return (findCachedView(R.id.home_txt) as TextView).visibility == View.VISIBLE
    }

    fun setTextHighlight(textView: TextView, isSelected: Boolean) {
        if (isSelected) {
            // context!! throws if the fragment is not attached.
            textView.setTextColor(ContextCompat.getColor(context!!, R.color.indicator_fill_color))
        } else {
            textView.setTextColor(ContextCompat.getColor(context!!, R.color.text_color_secondary))
        }
    }

    fun setTextVisibility(visibility: Int) {
        // Resetting the delay to 0 means the first label of the next open appears without waiting.
        if (visibility == View.GONE) {
            // Immediately hide TextViews without applying animation
            animationDelayMs = INITIAL_DELAY
            (findCachedView(R.id.home_txt) as TextView).visibility = visibility
            (findCachedView(R.id.location_txt) as TextView).visibility = visibility
            (findCachedView(R.id.premium_txt) as TextView).visibility = visibility
            (findCachedView(R.id.account_txt) as TextView).visibility = visibility
        } else {
            // Starts the chain with home_txt; each NavMenuAnimationTask schedules the next label,
            // so the labels appear one after another.
            animateTextIn(findCachedView(R.id.home_txt) as TextView, visibility, 1)
        }
    }

    fun animateTextIn(textView: TextView, visibility: Int, step: Int) {
        // Posting on the TextView runs the step on the UI thread after animationDelayMs, using the
        // value read when the step is posted.
        textView.postDelayed(NavMenuAnimationTask(textView,visibility,this,step), animationDelayMs.toLong())
    }

    /**
     * Scales the view from 120% back to normal size on both axes together, with the default
     * duration.
     */
    fun bounceView(view: View) {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    /**
     * Same effect as bounceView.
     */
    fun scaleView(view: View) {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }

    fun selectTab(tab: String) {
        // Only the three known tab names are accepted. For example, selectTab(Premium) keeps the
        // current tab but still repaints the icons.
        selectedTab = if(tab == serversTab){
            serversTab
        }
        else if(tab == homeTab){
            homeTab
        }
        else if(tab == accountTab){
            accountTab
        }
        else{
            selectedTab
        }
        highlightIcon(selectedTab)
        resetTabStates(selectedTab)
    }

    fun highlightIcon(tab: String)
    {
        // Tab names are matched exactly here, so a name in a different letter case changes
        // nothing.
        if (tab == homeTab) {
            (findCachedView(R.id.home_icon) as
                    androidx.appcompat.widget.AppCompatImageButton).setImageResource(R.drawable.ic_home_selected)
        } else if (tab == serversTab) {
            (findCachedView(R.id.locations_icon) as
                    androidx.appcompat.widget.AppCompatImageButton).setImageResource(R.drawable.ic_locations_selected)
        } else if (tab == accountTab) {
            (findCachedView(R.id.account_icon) as
                    androidx.appcompat.widget.AppCompatImageButton).setImageResource(R.drawable.ic_account_selected)
        }
    }

   /**
    * Repaints every tab other than exceptTab as inactive, comparing names without regard to case;
    * the premium entry is never touched.
    */
   fun resetTabStates(exceptTab: String) {
        if(!exceptTab.equals(homeTab, ignoreCase = true)) {
            (findCachedView(R.id.home_icon) as androidx.appcompat.widget.AppCompatImageButton).setImageResource(R.drawable.ic_home)
            setTextHighlight(findCachedView(R.id.home_txt) as TextView, false)
        }
        if(!exceptTab.equals(serversTab, ignoreCase = true)) {
            (findCachedView(R.id.locations_icon) as androidx.appcompat.widget.AppCompatImageButton).setImageResource(R.drawable.ic_locations)
            setTextHighlight(findCachedView(R.id.location_txt) as TextView, false)
        }
        if(!exceptTab.equals(accountTab, ignoreCase = true)) {
            (findCachedView(R.id.account_icon) as androidx.appcompat.widget.AppCompatImageButton).setImageResource(R.drawable.ic_account)
            setTextHighlight(findCachedView(R.id.account_txt) as TextView, false)
        }
    }

}
