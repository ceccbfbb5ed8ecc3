// Stand-in for a media library's media load data under its decompiled name (not served in this shape); only handed on here.
package v8;

public final class t_2 {
}
