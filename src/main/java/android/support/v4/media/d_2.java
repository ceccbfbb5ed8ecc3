/*
 * Subscription callbacks for the framework MediaBrowser. The constructor picks the callback
 * variant by SDK level: b_2 on API 26 and later, and the plain a_2 below that. Both callback
 * classes turn the received framework items into support-library items with
 * MediaBrowserCompat.MediaItem.fromMediaItemList and touch the enclosing d_2 instance. The API 26
 * variant also receives the options Bundle.
 */
package android.support.v4.media;

import android.media.browse.MediaBrowser;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

public abstract class d_2 {
    public d_2() {
        new Binder();
        if (Build.VERSION.SDK_INT >= 26) {
            new b_2();
        } else {
            new a_2();
        }
    }

    /**
     * Uses the API 26 overloads that carry an options Bundle, so it is only chosen when SDK_INT is
     * at least 26.
     */
    public final class b_2 extends a_2 {
        public b_2() {
            super();
        }

        @Override
        public final void onChildrenLoaded(String str, List<MediaBrowser.MediaItem> list, Bundle bundle) {
            // Sets the bundle's class loader before anything else runs, so parcelled
            // support-library types in the options can be unmarshalled.
            MediaSessionCompat.ensureClassLoader(bundle);
            MediaBrowserCompat.MediaItem.fromMediaItemList(list);
            d_2.this.getClass();
        }

        @Override
        public final void onError(String str, Bundle bundle) {
            MediaSessionCompat.ensureClassLoader(bundle);
            d_2.this.getClass();
        }
    }

    /**
     * Base variant used below API 26; it overrides the callbacks without a Bundle, and b_2 adds
     * the Bundle overloads on top.
     */
    public class a_2 extends MediaBrowser.SubscriptionCallback {
        public a_2() {
        }

        @Override
        public final void onChildrenLoaded(String str, List<MediaBrowser.MediaItem> list) {
            d_2.this.getClass();
            MediaBrowserCompat.MediaItem.fromMediaItemList(list);
        }

        @Override
        public final void onError(String str) {
            d_2.this.getClass();
        }
    }
}
