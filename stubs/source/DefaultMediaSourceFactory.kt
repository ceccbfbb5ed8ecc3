// Stand-in for a media library's source factory (not served in this shape): the extractor for subtitles it cannot decode.
package source

import app.callbacks2.Format
import extractor.Extractor

class DefaultMediaSourceFactory {
    class UnknownSubtitlesExtractor(val format: Format) : Extractor
}
