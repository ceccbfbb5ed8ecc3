// Stand-in for a media library's ID3 decoder (not served in this shape): its frame filter is the tag decoder's.
package id3

import metadata.TagDecoder

class Id3Decoder {
    fun interface FramePredicate : TagDecoder.FramePredicate
}
