// Stand-in for a realtime database's empty node: no value and no children.
package snapshot;

import java.util.Collections;

public final class EmptyNode extends ChildrenNode {
    public static final EmptyNode EMPTY = new EmptyNode();

    private EmptyNode() {
        super(Collections.emptyMap());
    }
}
