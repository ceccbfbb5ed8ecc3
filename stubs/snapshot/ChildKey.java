// Stand-in for a realtime database's child key: the name of one child, ordered by name.
package snapshot;

public final class ChildKey implements Comparable<ChildKey> {
    public final String key;

    public ChildKey(String key) {
        this.key = key;
    }

    @Override
    public int compareTo(ChildKey other) {
        return key.compareTo(other.key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChildKey && key.equals(((ChildKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
