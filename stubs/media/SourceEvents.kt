// Stand-in for a media library's source events (not served in this shape): the listener marker.
package media

class SourceEvents {
    interface Listener
}
