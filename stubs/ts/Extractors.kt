// Stand-in for a media library's stream extractors (not served in this shape): the extractor kinds a factory lists; none parses here.
package ts

import extractor.Extractor

class Ac3Extractor : Extractor

class Ac4Extractor : Extractor

class AdtsExtractor(@JvmField val flags: Int) : Extractor
