// Stand-in for a realtime database's snapshot node: a leaf value or children by key; updates return new nodes.
package snapshot;

import core.Path;

public interface Node extends Iterable<NamedNode> {
    boolean isEmpty();

    /** The child at key, or the empty node. */
    Node getImmediateChild(ChildKey key);

    /** The node at path below this one, or the empty node. */
    Node getChild(Path path);

    /** A copy with the child at key set to node; an empty node removes the child. */
    Node updateImmediateChild(ChildKey key, Node node);
}
