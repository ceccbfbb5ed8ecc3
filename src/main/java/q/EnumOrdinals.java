package q;

/** Ordinal values of the enums kept as ints. */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    /** The ordinals 1 to count, in order. */
    public static int[] upTo(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
