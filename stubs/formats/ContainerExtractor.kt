// Stand-in for a media library's container extractor (not served in this shape); no container is parsed here.
package formats

class ContainerExtractor : extractor.Extractor
