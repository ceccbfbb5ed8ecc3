package app.encoding;

/**
 * The code tables of the five character modes: 0 upper, 1 lower, 2 digit, 3 mixed, 4 punctuation.
 * Latch entries hold the bit count in the upper 16 bits and the code (one or more latch symbols
 * written together) in the lower 16 bits.
 */
public final class ModeTables {
    public static final String[] MODE_NAMES = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    /** LATCH_CODES[from][to]: the symbols that switch from one mode to another for good. */
    public static final int[][] LATCH_CODES = {
        // from upper: L/L 28, D/L 30, M/L 29, M/L then P/L
        {0, (5 << 16) + 28, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
        // from lower: D/L then U/L, D/L 30, M/L 29, M/L then P/L
        {(9 << 16) + (30 << 4) + 14, 0, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
        // from digit (4-bit symbols): U/L 14, U/L then L/L, U/L then M/L, U/L, M/L, P/L
        {(4 << 16) + 14, (9 << 16) + (14 << 5) + 28, 0, (9 << 16) + (14 << 5) + 29, (14 << 16) + (14 << 10) + (29 << 5) + 30},
        // from mixed: U/L 29, L/L 28, U/L then D/L, P/L 30
        {(5 << 16) + 29, (5 << 16) + 28, (10 << 16) + (29 << 5) + 30, 0, (5 << 16) + 30},
        // from punctuation: U/L 31, then the upper mode's latch
        {(5 << 16) + 31, (10 << 16) + (31 << 5) + 28, (10 << 16) + (31 << 5) + 30, (10 << 16) + (31 << 5) + 29, 0},
    };

    /** SHIFT_CODES[from][to]: the symbol that switches for one character only, -1 where none. */
    public static final int[][] SHIFT_CODES = {
        {-1, -1, -1, -1, 0},
        {28, -1, -1, -1, 0},
        {15, -1, -1, -1, 0},
        {-1, -1, -1, -1, 0},
        {-1, -1, -1, -1, -1},
    };

    private ModeTables() {
    }
}
