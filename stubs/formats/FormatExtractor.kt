// Stand-in for a media library's default container extractor (not served in this shape).
package formats

class FormatExtractor : extractor.Extractor
