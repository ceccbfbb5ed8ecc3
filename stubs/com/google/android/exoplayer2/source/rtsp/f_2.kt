// Plain stand-in for a media engine's RTSP session (not in the build): no stream is played here.
package com.google.android.exoplayer2.source.rtsp

class f_2 {
    companion object {
        /** Would keep the session alive; with no stream there is none. */
        @JvmStatic
        fun a(session: f_2) {}
    }
}
