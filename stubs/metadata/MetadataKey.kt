// Stand-in for a transport library's payload encoding (not served in this shape): transport.MetadataKey under this name.
package metadata

class MetadataKey(name: String) : transport.MetadataKey(name)
