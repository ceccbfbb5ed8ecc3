/*
 * Wraps a non-null String as an immutable CharSequence and Comparable, passing character access,
 * length, hashing and text through to it; a null string is rejected when the object is built.
 */
package com.sun.jna;

import java.nio.CharBuffer;

public final class p_2 implements CharSequence, Comparable {
    public final String d;

    public p_2(final String s) {
        if (s == null) {
            throw new NullPointerException("String initializer must be non-null");
        } else { this.d = s; return; }
    }

    public final char charAt(final int index) {
        return this.d.charAt(index);
    }

    public final int compareTo(Object other) {
        // Compares against the other object's toString(), so this text can be ordered against the
        // text of any object.
        return this.d.compareTo(other.toString());
    }

    public final boolean equals(Object other) {
        // Equality also requires the other object to be a p_2, so a plain String with the same
        // text is not equal.
        return other instanceof p_2
            && this.d.equals(other.toString());
    }

    public final int hashCode() {
        return this.d.hashCode();
    }

    public final int length() {
        return this.d.length();
    }

    public final CharSequence subSequence(final int start, final int end) {
        return CharBuffer.wrap(this.d).subSequence(start, end);
    }

    public final String toString() {
        return this.d;
    }
}
