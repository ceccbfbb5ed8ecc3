package app.http.headers

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

/** Reads HTTP header lines from a source. */
class HeaderReader(@JvmField val source: BufferedSource) {
    /**
     * One limit shared by all lines: each read lowers it, so an oversized header block fails.
     */
    @JvmField
    var bytesLeft: Long = 256 * 1024

    /** Reads header lines until the first blank line. */
    fun readHeaders(): Headers {
        val result = Headers.Builder()

        // parse the result headers until the first blank line
        while (true) {
            val line = source.readUtf8LineStrict(bytesLeft)
            bytesLeft -= line.length
            // The blank line ends the block and is not added as a header.
            if (line.isEmpty()) break
            addHeaderLenient(result, line)
        }

        return result.build()
    }
}
