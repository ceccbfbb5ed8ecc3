// Stand-in for a realtime database's path: the child keys from the root down.
package core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import snapshot.ChildKey;

public final class Path implements Iterable<ChildKey> {
    private final List<ChildKey> keys;

    public Path(ChildKey... keys) {
        this.keys = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(keys)));
    }

    private Path(List<ChildKey> keys) {
        this.keys = Collections.unmodifiableList(keys);
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    /** This path followed by other. */
    public Path childPath(Path other) {
        List<ChildKey> joined = new ArrayList<>(keys);
        joined.addAll(other.keys);
        return new Path(joined);
    }

    /** This path followed by key. */
    public Path child(ChildKey key) {
        List<ChildKey> joined = new ArrayList<>(keys);
        joined.add(key);
        return new Path(joined);
    }

    @Override
    public Iterator<ChildKey> iterator() {
        return keys.iterator();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && keys.equals(((Path) o).keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }
}
