// Stand-in for a media library's listener list (not served in this shape): the events it hands to each listener.
package util;

public final class ListenerSet {
    private ListenerSet() {}

    public interface Event<T> {
        void invoke(T listener);
    }

    public interface Listener {
        void invoke(Object listener);
    }

    public interface IterationFinishedEvent {
        void invoke(Object listener, FlagSet flags);
    }
}
