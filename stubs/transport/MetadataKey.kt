// Stand-in for a transport library's payload encoding (not served; event upload runtime): the encoding's name.
package transport

open class MetadataKey(val name: String) {
    override fun equals(other: Any?): Boolean = other is MetadataKey && other.name == name

    override fun hashCode(): Int = name.hashCode()
}
