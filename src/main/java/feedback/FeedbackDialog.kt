package feedback

/** The feedback sheet shown after a disconnect: the connection info sheet with its rating. */
typealias FeedbackDialog = app.callbacks.ConnectionInfoFragment
