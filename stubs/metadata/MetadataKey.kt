// Stand-in for a transport library's payload encoding (not served in this shape): the encoding's name.
package metadata

class MetadataKey(val name: String)
