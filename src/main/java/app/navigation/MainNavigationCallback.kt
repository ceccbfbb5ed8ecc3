package app.navigation

/**
 * What the screens ask of the activity that hosts them: open the side menu (under the several
 * names the screens call it by), follow D-pad moves between tabs, and the account actions. The
 * host implements what it offers; a host without an action (the TV host offers only the account
 * tab's account, settings and log out rows) leaves it doing nothing.
 */
interface MainNavigationCallback : navigation.NavigationMenuCallback {
    override fun openNavigation() {}
    override fun onStateChanged(isOpen: Boolean) {}
    fun onNavigate(direction: String) {}
    fun showUpgradePage() {}
    fun transactionHistory() {}
    fun inviteFriends() {}
    fun logout(isTelevision: Boolean) {}
    fun backToDashboard() {}
    fun deleteAccount(usernameOrEmail: String?) {}
    fun linkYourDevice() {}
    fun gotoAccount() {}
    fun cancelSubscription() {}
    fun contactUs() {}
    fun chatWithUs(usernameOrEmail: String?) {}
    fun gotoSettings() {}
}
