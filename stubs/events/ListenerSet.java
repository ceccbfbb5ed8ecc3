// Stand-in for a media library's listener list (not served in this shape): the events it hands to each listener.
package events;

public final class ListenerSet {
    private ListenerSet() {}

    public interface Event {
        void invoke(Object listener);
    }

    public interface IterationFinishedEvent extends util.ListenerSet.IterationFinishedEvent {
    }
}
