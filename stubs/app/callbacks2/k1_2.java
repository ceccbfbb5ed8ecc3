// Stand-in for a media library's text output (not served in this shape): the listener that receives subtitle cues.
package app.callbacks2;

import java.util.List;

public final class k1_2 {
    private k1_2() {}

    public interface c_2 {
        void onCues(List<?> cues);

        default void onCues(f9.c_2 cueGroup) {
            onCues(cueGroup.cues);
        }
    }
}
