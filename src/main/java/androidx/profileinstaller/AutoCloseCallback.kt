package androidx.profileinstaller

import androidx.room.InvalidationTracker
import androidx.room.autoCloseCallback

/** The tracker's auto-close callback as this package's glue calls it. */
internal fun InvalidationTracker.onAutoCloseCallback() = autoCloseCallback()
