// Stand-in for a media library type under its decompiled name (not served in this shape); only handed on here.
package s9;

public interface b_2 {
}
