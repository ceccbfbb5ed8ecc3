// Stand-in for a shrunk Hilt internal: the view-component builder entry point, whose member nothing calls.
package dagger.hilt.android.internal.managers;

public final class a_2 {
    public interface a_3 {
    }
}
