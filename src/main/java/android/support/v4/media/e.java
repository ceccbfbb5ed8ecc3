/*
 * Thin static wrappers over single framework calls: the large icon of a big-picture notification,
 * StaticLayout padding, view scroll indicators, a resource-based Icon and the media URI on a
 * MediaDescription builder.
 */
package android.support.v4.media;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.media.MediaDescription;
import android.net.Uri;
import android.text.StaticLayout;
import android.view.View;

public final class e {
    public static void e(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
        bigPictureStyle.bigLargeIcon(icon);
    }

    public static void h(StaticLayout.Builder builder, boolean z) {
        builder.setIncludePad(z);
    }
    public static void d(int values, View view) {
        view.setScrollIndicators(values);
    }
    /**
     * The arguments arrive as (id, package) and are swapped to match
     * Icon.createWithResource(package, id).
     */
    public static Icon a(int i, String str) {
        return Icon.createWithResource(str, i);
    }

    public static void g(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

}
