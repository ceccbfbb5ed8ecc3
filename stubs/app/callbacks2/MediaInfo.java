// Stand-in for a media library's bundle-backed state (not served in this shape): a media state and its rebuilding from a bundle.
package app.callbacks2;

import android.os.Bundle;

public interface MediaInfo {
    interface MediaInfoListener {
        MediaInfo fromBundle(Bundle bundle);

        default MediaInfo h(Bundle bundle) {
            return fromBundle(bundle);
        }
    }

    interface Creator {
        MediaInfo fromBundle(Bundle bundle);
    }
}
