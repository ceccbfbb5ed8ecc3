package androidx.core.location;

/** The common type of the satellite status wrappers (b_2 wraps the pre-N GpsStatus). */
public abstract class a_2 {
}
