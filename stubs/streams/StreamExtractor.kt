// Stand-in for a media library's stream extractor (not served in this shape).
package streams

class StreamExtractor : extractor.Extractor
