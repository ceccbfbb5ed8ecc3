// Stand-in for a shrunk Hilt internal: the view-with-fragment builder entry point, whose member nothing calls.
package dagger.hilt.android.internal.managers;

public final class c_2 {
    public interface c_3 {
    }
}
