/*
 * Callable that registers the stored GPS status listener with LocationManager.addGpsStatusListener
 * and returns the boolean result boxed as an Object, so the registration can be submitted wherever
 * a Callable is accepted.
 */
package androidx.core.location;

import android.location.LocationManager;

import java.util.concurrent.Callable;

public final class d_2 implements Callable {
    public final LocationManager a;
    public final LocationManagerCompat.c_2 b;

    public d_2(final LocationManager locationManager, final LocationManagerCompat.c_2 listener) {
        this.a = locationManager;
        this.b = listener;
    }

    @Override
    public Object call() {
        // чтение только инициализирует класс
        Class<?> compatClass = LocationManagerCompat.a;
        return this.a.addGpsStatusListener(this.b);
    }
}
