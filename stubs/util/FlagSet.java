// Stand-in for a media library's flag set (not served in this shape): the event flags one round of listener calls carries.
package util;

import java.util.Set;

public final class FlagSet {
    private final Set<Integer> flags;

    public FlagSet(Set<Integer> flags) {
        this.flags = flags;
    }

    public boolean contains(int flag) {
        return flags.contains(flag);
    }
}
