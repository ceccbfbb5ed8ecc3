// Stand-in for Firebase Dynamic Links (Firebase is not served): a built link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();

    final class Suffix {
        public static final int UNGUESSABLE = 1;
        public static final int SHORT = 2;

        private Suffix() {
        }
    }
}
