/*
 * Holds one key and one value fixed at construction and exposes them as a Map.Entry; setValue
 * always throws, so entries built from it are read-only snapshots.
 */
package com.sun.jna;

import java.util.Map;

public final class q_2$a implements Map.Entry {
    public final Object val$d;
    public final Object val$e;

    public q_2$a(final Object obj, final Object score) {
        this.val$d = obj;
        this.val$e = score;
    }

    @Override
    public final Object getKey() {
        return this.val$d;
    }

    @Override
    public final Object getValue() {
        return this.val$e;
    }

    @Override
    public final Object setValue(Object newValue) {
        throw new UnsupportedOperationException();
    }
}
