// Stand-in for a media library's extractor lookup (not served in this shape): the extractors to try for a source.
package extractors

import android.net.Uri

interface MediaExtractor

fun interface ExtractorProvider {
    fun createExtractorsFor(uri: Uri?, map: Map<*, *>?): Array<MediaExtractor>
}
