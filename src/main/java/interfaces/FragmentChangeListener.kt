package interfaces

/** Told by the navigation menu which screen ("Home", "Servers", "account") to show. */
interface FragmentChangeListener {
    fun onFragmentChanged(tag: String?)
    fun changeFragment(tag: String?) = onFragmentChanged(tag)
}
