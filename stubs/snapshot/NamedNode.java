// Stand-in for a realtime database's child entry: a node with its key.
package snapshot;

public final class NamedNode {
    public final ChildKey name;
    public final Node node;

    public NamedNode(ChildKey name, Node node) {
        this.name = name;
        this.node = node;
    }
}
