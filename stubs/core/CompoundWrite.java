// Stand-in for a realtime database's compound write: complete overwrites held at paths; a write shadows the writes below it.
package core;

import java.util.Collections;
import java.util.Map;

import collections.ImmutableTree;
import snapshot.ChildKey;
import snapshot.Node;

public final class CompoundWrite {
    public final ImmutableTree<Node> writeTree;

    public CompoundWrite(ImmutableTree<Node> writeTree) {
        this.writeTree = writeTree;
    }

    /** The node the writes fix at path, from the nearest write at or above it, or null. */
    public Node getCompleteNode(Path path) {
        ImmutableTree<Node> tree = writeTree;
        Path rest = path;
        for (ChildKey key : path) {
            if (tree.value != null) {
                return tree.value.getChild(rest);
            }
            tree = tree.children.get(key);
            if (tree == null) {
                return null;
            }
            rest = dropFirst(rest);
        }
        return tree.value;
    }

    /** The writes at and below path, relative to it. */
    public CompoundWrite childCompoundWrite(Path path) {
        if (path.isEmpty()) {
            return this;
        }
        Node shadowing = getCompleteNode(path);
        if (shadowing != null) {
            return new CompoundWrite(new ImmutableTree<>(shadowing, Collections.emptyMap()));
        }
        ImmutableTree<Node> tree = writeTree;
        for (ChildKey key : path) {
            tree = tree.children.get(key);
            if (tree == null) {
                return new CompoundWrite(new ImmutableTree<>(null, Collections.emptyMap()));
            }
        }
        return new CompoundWrite(tree);
    }

    /** node with the writes laid over it. */
    public Node apply(Node node) {
        return apply(writeTree, node);
    }

    private static Node apply(ImmutableTree<Node> tree, Node node) {
        if (tree.value != null) {
            return tree.value;
        }
        Node result = node;
        for (Map.Entry<ChildKey, ImmutableTree<Node>> e : tree.children.entrySet()) {
            result = result.updateImmediateChild(e.getKey(), apply(e.getValue(), result.getImmediateChild(e.getKey())));
        }
        return result;
    }

    private static Path dropFirst(Path path) {
        Path rest = new Path();
        boolean first = true;
        for (ChildKey key : path) {
            if (!first) {
                rest = rest.child(key);
            }
            first = false;
        }
        return rest;
    }
}
