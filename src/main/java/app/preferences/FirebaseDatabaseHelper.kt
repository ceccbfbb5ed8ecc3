package app.preferences

/** The realtime-database listener under the name the view models use. */
typealias FirebaseDatabaseHelper = RemoteConfigSyncer
