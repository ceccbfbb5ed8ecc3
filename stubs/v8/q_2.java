// Stand-in for a media library's load event info under its decompiled name (not served in this shape); only handed on here.
package v8;

public final class q_2 {
}
