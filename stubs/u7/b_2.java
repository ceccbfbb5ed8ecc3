// Stand-in for a media library's analytics listener under its decompiled name (not served in this shape): the two callbacks the events call, and the event time type.
package u7;

public interface b_2 {
    void T();

    void o();

    final class a_2 {
    }
}
