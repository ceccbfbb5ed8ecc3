// Stand-in for a media library's container extractor with flags (not served in this shape); no container is parsed here.
package container

class ContainerExtractor(@JvmField val flags: Int) : extractor.Extractor
