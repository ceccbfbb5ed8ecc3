// Stand-in for a media library wrapper under its decompiled name (not served in this shape): holds the value it wraps.
package billing;

public final class q_2 {
    public final s9.b_2 value;

    public q_2(s9.b_2 value) {
        this.value = value;
    }
}
