// Stand-in for a realtime database's inner node: children sorted by key.
package snapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import core.Path;

public class ChildrenNode implements Node {
    private final TreeMap<ChildKey, Node> children;

    public ChildrenNode(Map<ChildKey, Node> children) {
        this.children = new TreeMap<>(children);
    }

    @Override
    public boolean isEmpty() {
        return children.isEmpty();
    }

    @Override
    public Node getImmediateChild(ChildKey key) {
        Node child = children.get(key);
        return child == null ? EmptyNode.EMPTY : child;
    }

    @Override
    public Node getChild(Path path) {
        Node node = this;
        for (ChildKey key : path) {
            node = node.getImmediateChild(key);
        }
        return node;
    }

    @Override
    public Node updateImmediateChild(ChildKey key, Node node) {
        TreeMap<ChildKey, Node> updated = new TreeMap<>(children);
        if (node.isEmpty()) {
            updated.remove(key);
        } else {
            updated.put(key, node);
        }
        return updated.isEmpty() ? EmptyNode.EMPTY : new ChildrenNode(updated);
    }

    @Override
    public Iterator<NamedNode> iterator() {
        List<NamedNode> list = new ArrayList<>(children.size());
        for (Map.Entry<ChildKey, Node> e : children.entrySet()) {
            list.add(new NamedNode(e.getKey(), e.getValue()));
        }
        return list.iterator();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChildrenNode && children.equals(((ChildrenNode) o).children);
    }

    @Override
    public int hashCode() {
        return children.hashCode();
    }
}
