package navigation

/**
 * The host of the side navigation menu: it opens the menu and hears when the menu opens or
 * closes. Screens call the opener by several names; all of them open the same menu.
 */
interface NavigationMenuCallback {
    fun openNavigation()
    fun onStateChanged(isOpen: Boolean)
    fun openNavigationMenu() = openNavigation()
    fun openMenu() = openNavigation()
    fun showNavigationMenu() = openNavigation()
    fun navigationMenuSelection() = openNavigation()
}
