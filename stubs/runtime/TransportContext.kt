// Stand-in for a transport library's destination builder (not served; event upload runtime): builds a transport.TransportContext.
package runtime

import priority.Priority

object TransportContext {
    @JvmStatic
    fun builder(): TransportContextValue.Builder = TransportContextValue.Builder()
}

class TransportContextValue {
    class Builder {
        private var backendName: String? = null
        private var priority: Priority? = null

        @JvmField
        var extras: ByteArray? = null

        fun setBackendName(name: String?): Builder = apply { backendName = name }

        fun setPriority(value: Priority): Builder = apply { priority = value }

        fun build(): transport.TransportContext {
            val name = backendName ?: throw IllegalStateException("Missing required properties: backendName")
            val value = priority ?: throw IllegalStateException("Missing required properties: priority")
            return transport.TransportContext(name, value.ordinal).also { it.extras = extras }
        }
    }
}
