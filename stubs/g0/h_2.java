// Stand-in for a library type under its decompiled name (not served in this shape): the one call that is made on it here.
package g0;

public interface h_2 {
    void u(int key);
}
