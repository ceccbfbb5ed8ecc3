/*
 * Holds a read-only view of an ordered map from keys to providers for subclasses to turn into
 * values, while the nested builder collects those entries in insertion order.
 */
package app.providers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * Abstract implementation of map-based factories.
 */
public abstract class AbstractMapFactory<K, V, V2> implements Provider {
    public final Map<K, Provider<V>> providers;

    public AbstractMapFactory(LinkedHashMap map) {
        this.providers = Collections.unmodifiableMap(map);
    }

    public abstract static class AbstractMapBuilder<K, V, V2> {
        /**
         * The capacity (int)(6 / 0.75 + 1) = 9 holds six entries, since 9 × 0.75 = 6.75, without a
         * resize.
         */
        public final LinkedHashMap<K, Provider<V>> entries = new LinkedHashMap<>((int) (6 / 0.75F + 1.0F));
    }
}
