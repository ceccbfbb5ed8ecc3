// Stand-in for a media library's player (not served in this shape): only the metadata its component listener reads.
package player;

import app.callbacks2.MediaMetadata;

public class PlayerImpl {
    public MediaMetadata mediaMetadata = new MediaMetadata();

    public static final class ComponentListener {
        public final PlayerImpl this$0;

        public ComponentListener(PlayerImpl player) {
            this.this$0 = player;
        }
    }
}
