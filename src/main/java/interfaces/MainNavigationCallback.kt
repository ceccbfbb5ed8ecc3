package interfaces

typealias MainNavigationCallback = app.navigation.MainNavigationCallback
