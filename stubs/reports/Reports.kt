// Stand-in for a crash reporter's report parts (not served in this shape): the report's fields and a loaded binary image.
package reports

import java.nio.charset.Charset

/** A report as named fields. */
class ReportData(@JvmField val fields: Map<String, Any?>) {
    companion object {
        @JvmField
        val CHARSET: Charset = Charsets.UTF_8
    }
}

class ImageEntry(
    @JvmField val baseAddress: Long,
    @JvmField val size: Long,
    @JvmField val name: String,
    @JvmField val uuid: String?,
) {
    class Builder {
        @JvmField var baseAddress = 0L
        @JvmField var size = 0L
        @JvmField var name: String? = null
        @JvmField var uuid: String? = null

        fun build(): ImageEntry = ImageEntry(baseAddress, size, name ?: throw IllegalStateException("Missing required properties: name"), uuid)
    }
}
