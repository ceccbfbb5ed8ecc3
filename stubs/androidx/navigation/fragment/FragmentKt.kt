// Stand-in for navigation-fragment-ktx (not served at the navigation version this build uses): the one extension the app calls, handed to the served NavHostFragment.
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
