/*
 * Static helpers that return a framework MediaBrowser.MediaItem's flags and its MediaDescription,
 * each with a single accessor call.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.media.browse.MediaBrowser;

public final class a_2 {
    public static int b(MediaBrowser.MediaItem mediaItem) {
        return mediaItem.getFlags();
    }

    public static MediaDescription a(MediaBrowser.MediaItem mediaItem) {
        return mediaItem.getDescription();
    }
}
