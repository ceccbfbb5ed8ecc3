// Adapter to the served Play Core ReviewInfo: its confirmation intent and "nothing to show" flag, which the library keeps package-private.
package com.google.android.play.core.review

import android.app.PendingIntent

fun ReviewInfo.a(): PendingIntent = zza()

fun ReviewInfo.b(): Boolean = zzb()
