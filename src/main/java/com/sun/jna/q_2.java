/*
 * Implements a map that holds its keys through weak references matched by object identity and
 * keeps its values strongly in a backing HashMap. Each key wrapper registers with a shared
 * ReferenceQueue. Most operations first call a(), which drains that queue and drops the entries
 * whose keys were collected. Key and entry views are unmodifiable copies taken after draining.
 */
package com.sun.jna;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class q_2 implements Map {
    public final HashMap e;
    public final ReferenceQueue d;

    public final class b_2 extends WeakReference {
        /**
         * Identity hash of the referent, taken at construction. Once the referent is cleared,
         * get() returns null and the hash could no longer be computed, yet the entry must still be
         * found so it can be removed.
         */
        public final int a;

        public b_2(final Object referent) {
            super(referent, q_2.this.d);
            this.a = System.identityHashCode(referent);
        }

        @Override
        public final boolean equals(Object other) {
            // Keys match only by reference identity, so two distinct objects that are equal() map
            // to separate entries; a queued wrapper still matches itself through this == other.
            return this == other || this.get() == ((b_2) other).get();
        }

        @Override
        public final int hashCode() {
            return this.a;
        }
    }

    public q_2() {
        this.d = new ReferenceQueue();
        this.e = new HashMap();
    }

    // Drops the entries whose keys have been garbage collected.
    public final synchronized void a() {
        // poll() returns null once the queue is empty, which ends the loop; each polled reference
        // is the wrapper used as a key, so removing it deletes its entry.
        Reference ref = this.d.poll();

        while (ref != null) {
            this.e.remove((b_2) ref);
            ref = this.d.poll();
        }
    }

    @Override
    public final void clear() {
        this.e.clear();
        this.a();
    }

    @Override
    public final boolean containsKey(Object key) {
        this.a();

        // A fresh wrapper around the query key finds the entry only for the same object instance,
        // through the identity hash and ==.
        return this.e.containsKey(new b_2(key));
    }

    @Override
    public final boolean containsValue(Object value) {
        this.a();
        return this.e.containsValue(value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Set entrySet() {
        Set novo = null;
        this.a();
        novo = new HashSet();
        Iterator<Map.Entry> iter = this.e.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry value = iter.next();
            // The key can be null here if its referent was collected after a() drained the queue.
            Object key = ((b_2) value.getKey()).get();
            Object value1 = value.getValue();
            novo.add(new q_2$a(key, value1));
        }
        return Collections.unmodifiableSet(novo);
    }

    @Override
    public final boolean equals(final Object o) {
        return this.e.equals(((q_2) o).e);
    }

    @Override
    public final Object get(Object key) {
        this.a();

        return this.e.get(new b_2(key));
    }

    @Override
    public final int hashCode() {
        this.a();

        return this.e.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        this.a();

        return this.e.isEmpty();
    }

    @Override
    public final Set keySet() {
        Set keySet = null;
        this.a();
        keySet = new HashSet();
        Iterator iter = this.e.keySet().iterator();
        while (iter.hasNext()) {
            b_2 key = (b_2) iter.next();
            keySet.add(key.get());
        }
        return Collections.unmodifiableSet(keySet);
    }

    @Override
    public final Object put(Object key, Object val) {
        this.a();

        return this.e.put(new b_2(key), val);
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object key) {
        this.a();

        return this.e.remove(new b_2(key));
    }

    @Override
    public final int size() {
        this.a();

        return this.e.size();
    }

    @Override
    public final Collection values() {
        this.a();
        // Returns the backing HashMap's live values view rather than a copy, unlike keySet and
        // entrySet.
        return this.e.values();
    }
}
