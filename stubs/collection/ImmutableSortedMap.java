// Stand-in for a document store's sorted map (not served; Firestore): lookups by key.
package collection;

import java.util.Map;
import java.util.TreeMap;

public class ImmutableSortedMap<K, V> {
    private final TreeMap<K, V> map;

    public ImmutableSortedMap(Map<K, V> entries) {
        this.map = new TreeMap<>(entries);
    }

    public V get(K key) {
        return map.get(key);
    }
}
