package androidx.room

/** Runs the tracker's auto-close callback, which room-runtime keeps package-private, for the glue outside this package. */
fun InvalidationTracker.autoCloseCallback() = onAutoCloseCallback()
