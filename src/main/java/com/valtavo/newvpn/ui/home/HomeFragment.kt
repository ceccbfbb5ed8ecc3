package com.valtavo.newvpn.ui.home

/** The home screen under the name the phone code uses. */
typealias HomeFragment = NewHomeFragment
