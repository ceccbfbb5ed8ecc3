/*
 * Wraps a legacy GpsStatus together with an iterator over its satellites, taken once at
 * construction. Equality and hashing delegate to the wrapped GpsStatus, so two wrappers of the
 * same status are equal whatever position their iterators are at.
 */
package androidx.core.location;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

public final class b_2 extends a_2 {
    public final Iterator<GpsSatellite> b;
    public final GpsStatus a;

    public b_2(final GpsStatus status) {
        this.a = status;
        this.b = status.getSatellites().iterator();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof b_2)) {
            return false;
        }
        final b_2 other = (b_2)o;
        return this.a.equals(other.a);
    }

    @Override
    public int hashCode() {
        return this.a.hashCode();
    }
}
