package app.browser

/** The browser menu's name for the browser's view model. */
typealias TabBrowserViewModel = MainViewModel2
