package navigation

typealias MainNavigationCallback = app.navigation.MainNavigationCallback
