// Stand-in for a realtime database's tree of pending writes; every write here is visible (no write ids are kept).
package core;

import java.util.List;

import snapshot.EmptyNode;
import snapshot.Node;

public final class WriteTree {
    public final CompoundWrite visibleWrites;

    public WriteTree(CompoundWrite visibleWrites) {
        this.visibleWrites = visibleWrites;
    }

    /**
     * The node at treePath as events should show it: the server cache with the writes below treePath laid over it,
     * or null when neither knows the node completely.
     */
    public Node calcCompleteEventCache(Path treePath, Node completeServerCache, List<Long> writeIdsToExclude, boolean includeHiddenWrites) {
        Node shadowing = visibleWrites.getCompleteNode(treePath);
        if (shadowing != null) {
            return shadowing;
        }
        CompoundWrite merge = visibleWrites.childCompoundWrite(treePath);
        if (merge.writeTree.isEmpty()) {
            return completeServerCache;
        }
        if (completeServerCache == null) {
            return null;
        }
        return merge.apply(completeServerCache);
    }
}
