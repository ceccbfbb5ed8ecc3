package app.providers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

/**
 * A {@link Provider} that produces unmodifiable maps holding the values of a map of
 * providers, in the providers' order.
 */
public final class MapFactory<K, V> extends AbstractMapFactory<K, V, V> {
    public static final int INITIAL_SIZE;

    static {
        INITIAL_SIZE = 0;
        InstanceFactory.create(Collections.emptyMap());
    }

    public MapFactory(LinkedHashMap map) {
        super(map);
    }

    @Override
    public Object get() {
        // Every provider is called on each get, so each call builds a new map.
        Map<K, Provider<V>> providerMap = this.providers;
        // Example: size 2 gives capacity 3; size 6 gives 6 / 0.75 + 1 = 9; at 2^30 or more it is
        // Integer.MAX_VALUE.
        int size = providerMap.size();
        // capacity that holds every entry without rehashing
        int capacity = size < 3 ? size + 1
                : size < 1073741824 ? (int) (size / 0.75F + 1.0F) : Integer.MAX_VALUE;
        Map linkedHashMap = new LinkedHashMap<>(capacity);
        for (Map.Entry entry : providerMap.entrySet()) {
            // The LinkedHashMap keeps the providers' order in the result.
            linkedHashMap.put(entry.getKey(), ((Provider) entry.getValue()).get());
        }
        return Collections.unmodifiableMap(linkedHashMap);
    }

    /**
     * A builder for {@link MapFactory}.
     */
    public static final class MapFactoryBuilder<K, V> extends AbstractMapFactory.AbstractMapBuilder<K, V, V> {
        /**
         * A null provider throws NullPointerException; a repeated key replaces the earlier
         * provider but keeps its first position.
         */
        public final void put(Class key, Provider provider) {
            LinkedHashMap linkedHashMap = entries;
            Objects.requireNonNull(provider, "provider");
            linkedHashMap.put(key, provider);
        }
    }
}
