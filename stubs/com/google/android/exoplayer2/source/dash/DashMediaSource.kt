// Plain stand-in for a media engine's DASH source (not in the build): no stream is played here.
package com.google.android.exoplayer2.source.dash

class DashMediaSource {
    /** Would process the latest manifest; with no stream there is nothing to process. */
    fun A(scheduleRefresh: Boolean) {}

    /** Would load the manifest again; with no stream there is nothing to load. */
    fun B() {}
}
