// Stand-in for a media library's listener registry (not served in this shape): its event and value consumer, the ListenerSet event and util.Consumer under these names.
package listeners

class ListenerRegistry {
    fun interface Event : ListenerSet.Event<Any?>
}

fun interface ValueConsumer : util.Consumer
