// Stand-in for a realtime database's immutable tree: an optional value and child trees by key.
package collections;

import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import snapshot.ChildKey;

public final class ImmutableTree<T> {
    public final T value;
    public final SortedMap<ChildKey, ImmutableTree<T>> children;

    public ImmutableTree(T value, Map<ChildKey, ImmutableTree<T>> children) {
        this.value = value;
        this.children = Collections.unmodifiableSortedMap(new TreeMap<>(children));
    }

    /** Neither a value nor children. */
    public boolean isEmpty() {
        return value == null && children.isEmpty();
    }
}
