// Stand-in for a media library's stream extractor (not served in this shape); no container is parsed here.
package formats

class StreamExtractor : extractors.MediaExtractor
