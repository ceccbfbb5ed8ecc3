/*
 * Adapts a ValueConsumer to java.util.function.Consumer, casting each accepted object to Location
 * before passing it on. Any other type fails with ClassCastException.
 */
package androidx.core.location;

import android.location.Location;

import function.ValueConsumer;

import java.util.function.Consumer;

public final class g_2 implements Consumer {
    public final ValueConsumer a;

    public g_2(final ValueConsumer consumer) {
        this.a = consumer;
    }

    @Override
    public void accept(final Object o) {
        this.a.accept((Location)o);
    }
}
