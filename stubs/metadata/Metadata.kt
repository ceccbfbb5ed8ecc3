// Stand-in for a media library's metadata types (not served in this shape).
package metadata

class Metadata(val entries: List<Any>)

class TagDecoder {
    fun interface FramePredicate {
        fun evaluate(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean
    }
}
