// Stand-in for a library type under its decompiled name; only checked for null here.
package r0;

public interface h_2 {
}
