// Stand-in for a realtime database's indexed node: the node a cache holds.
package snapshot;

public final class IndexedNode {
    public final Node node;

    public IndexedNode(Node node) {
        this.node = node;
    }
}
