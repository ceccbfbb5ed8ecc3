// Stand-in for a realtime database's leaf node: one value and no children.
package snapshot;

import java.util.Collections;
import java.util.Iterator;

import core.Path;

public final class LeafNode implements Node {
    public final Object value;

    public LeafNode(Object value) {
        this.value = value;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Node getImmediateChild(ChildKey key) {
        return EmptyNode.EMPTY;
    }

    @Override
    public Node getChild(Path path) {
        return path.isEmpty() ? this : EmptyNode.EMPTY;
    }

    /** Setting a child replaces the value with children. */
    @Override
    public Node updateImmediateChild(ChildKey key, Node node) {
        return node.isEmpty() ? this : EmptyNode.EMPTY.updateImmediateChild(key, node);
    }

    @Override
    public Iterator<NamedNode> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LeafNode && value.equals(((LeafNode) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
