// Stand-in for a transport library's event encoder (not served in this shape): writes the source, a zero byte, then the payload.
package codec

import events.EventMessage
import java.io.OutputStream

object EventCodec {
    fun interface Encoder {
        fun encode(event: EventMessage, out: OutputStream)
    }

    @JvmField
    val encoder = Encoder { event, out ->
        out.write(event.source.toByteArray(Charsets.UTF_8))
        out.write(0)
        out.write(event.payload)
    }
}
