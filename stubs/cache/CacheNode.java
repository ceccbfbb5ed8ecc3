// Stand-in for a realtime database's cached node: the node, and whether it is known in full.
package cache;

import snapshot.ChildKey;
import snapshot.IndexedNode;
import snapshot.Node;

public final class CacheNode {
    public final IndexedNode indexedNode;
    public final boolean fullyInitialized;

    public CacheNode(Node node, boolean fullyInitialized) {
        this.indexedNode = new IndexedNode(node);
        this.fullyInitialized = fullyInitialized;
    }

    /** Whether the cache knows the child at key: all of it is known, or the child is there. */
    public boolean isCompleteForChild(ChildKey key) {
        return fullyInitialized || !indexedNode.node.getImmediateChild(key).isEmpty();
    }
}
