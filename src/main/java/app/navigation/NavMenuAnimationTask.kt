/*
 * Runs one step of the staggered slide-in of the navigation menu labels. It shows its TextView
 * with the slide-in animation and schedules the next label through the fragment's animateTextIn.
 */
package app.navigation

import android.view.animation.AnimationUtils
import android.widget.TextView

import com.xcomplus.vpn.R

class NavMenuAnimationTask(
    val view: TextView,
    val visibility: Int,
    val navFragment: NavigationMenuFragment,
    val step: Int
) : Runnable {

    override fun run() {
        view.visibility = visibility
        view.startAnimation(
            AnimationUtils.loadAnimation(navFragment.context, R.anim.slide_in_left_menu_name)
        )
        // From here on, each further step waits 100 ms; only the first post uses the fragment's
        // initial delay of 0.
        navFragment.animationDelayMs = 100
        // Step 2 schedules location_txt, step 3 schedules premium_txt and step 4 schedules
        // account_txt; step 5 matches no branch and ends the chain.
        when (step) {
            1 -> { val txt = navFragment.findCachedView(R.id.home_txt) as TextView
                navFragment.animateTextIn(txt, visibility, step + 1) }
            2 -> { val txt = navFragment.findCachedView(R.id.location_txt) as TextView
                navFragment.animateTextIn(txt, visibility, step + 1) }
            3 -> { val txt = navFragment.findCachedView(R.id.premium_txt) as TextView
                navFragment.animateTextIn(txt, visibility, step + 1) }
            4 -> { val txt = navFragment.findCachedView(R.id.account_txt) as TextView
                navFragment.animateTextIn(txt, visibility, step + 1) }
        }
    }
}
