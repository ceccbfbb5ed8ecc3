/*
 * Static wrappers for StaticLayout's break strategy, the UserManager system service (returned as a
 * plain Object) and Icon.createWithData. Method b takes the offset first, then the data, then the
 * length.
 */
package android.support.v4.media;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.UserManager;
import android.text.StaticLayout;

public final class f_2 {
    public static void k(StaticLayout.Builder builder, int i) {
        builder.setBreakStrategy(i);
    }

    public static Object g(Context context) {
        return context.getSystemService(UserManager.class);
    }

    public static Icon b(int value, byte[] value2, int value3) {
        return Icon.createWithData(value2, value, value3);
    }
}
