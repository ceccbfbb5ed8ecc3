package com.stripe.android.view

import android.view.KeyEvent
import android.view.View
import app.navigation.NavigationMenuFragment

/**
 * Keys on the account entry of the navigation menu: Enter or centre shows the account screen and
 * closes the menu; right closes the menu. No key is consumed.
 */
class AccountMenuKeyListener(private val fragment: NavigationMenuFragment, private val kind: Int) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) return false
        when (keyCode) {
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                fragment.selectedTab = fragment.accountTab
                fragment.navigationAdapter.onFragmentChanged(fragment.accountTab)
                fragment.close()
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                fragment.close()
                fragment.navigationStateListener.onStateChanged(false)
            }
        }
        return false
    }
}
