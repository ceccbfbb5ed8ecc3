package app.menu

typealias NavigationStateListener = navigation.NavigationMenuCallback
