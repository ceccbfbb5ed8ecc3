package app.menu

typealias NavigationMenuHandler = interfaces.FragmentChangeListener
