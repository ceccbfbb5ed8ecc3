// Stand-in: the marker type that the generated view checkers implement (view binding, not served).
package viewbinding;

public interface ViewBinder {
}
