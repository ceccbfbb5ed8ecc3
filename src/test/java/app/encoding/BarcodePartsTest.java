package app.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bits.BitWriter;
import app.finder.CornerFinder;
import app.matrix.ByteGrid;
import detection.Point2F;
import detection.SearchException;
import gf929.ExpLogField;
import imaging.BitGrid;

@RunWith(RobolectricTestRunner.class)
public class BarcodePartsTest {

    /** Writes the command chain of state from its first command on. */
    private static String write(EncodeState state, byte[] bytes) {
        ArrayDeque<Command> chain = new ArrayDeque<>();
        for (Command c = state.command; c != null; c = c.prev) {
            chain.push(c);
        }
        BitWriter writer = new BitWriter();
        for (Command c : chain) {
            c.write(writer, bytes);
        }
        return writer.toString();
    }

    private static EncodeState literalRun(int length) {
        EncodeState state = EncodeState.INITIAL;
        for (int i = 0; i < length; i++) {
            state = state.advance(i);
        }
        return state.flushLiteral(length);
    }

    @Test
    public void encodeStatesWriteTheBitsTheyCount() {
        byte[] bytes = {(byte) 0xFF, 0x41};
        EncodeState state = EncodeState.INITIAL
                .withSymbol(0, 2)   // "A" in upper mode
                .withSymbol(2, 2)   // latch to digits, "0"
                .advance(0)         // back to upper for a literal run
                .advance(1)
                .flushLiteral(2);
        assertEquals("UPPER bits=44 bytes=0", state.toString());
        assertEquals("00010" + "11110" + "0010" + "1110" + "11111" + "00010" + "11111111" + "01000001", write(state, bytes));

        // one-byte shift into punctuation from upper mode
        assertEquals("00000" + "00011", write(EncodeState.INITIAL.withDistance(4, 3), bytes));

        // literal headers: 5+5 bits up to 31 bytes, a second header up to 62, one 5+16 bit header beyond
        byte[] data = new byte[100];
        for (int n : new int[] {31, 40, 62, 63, 100}) {
            EncodeState run = literalRun(n);
            assertEquals(run.bitCount, write(run, data).length());
        }
        assertEquals(5 + 16 + 63 * 8, literalRun(63).bitCount);

        EncodeState upper = new EncodeState(Command.EMPTY, 0, 0, 10);
        EncodeState lower = new EncodeState(Command.EMPTY, 1, 0, 20);
        assertTrue(upper.isCheaperOrEqual(lower));
        assertFalse(lower.isCheaperOrEqual(upper));
        List<EncodeState> states = Arrays.asList(lower, upper);
        states.sort(new BitCountComparator());
        assertEquals(upper, states.get(0));
    }

    @Test
    public void gf929InversesMultiplyToOne() {
        ExpLogField field = ExpLogField.INSTANCE;
        for (int a = 1; a < 929; a++) {
            assertEquals(1, field.multiply(a, field.inverse(a)));
        }
        assertEquals(6, field.multiply(2, 3));
        assertEquals(0, field.multiply(0, 5));
        assertThrows(ArithmeticException.class, () -> field.inverse(0));
    }

    @Test
    public void cornerFinderFindsTheCornersOfASetRegion() throws SearchException {
        BitGrid image = new BitGrid(100, 80);
        for (int y = 30; y <= 50; y++) {
            for (int x = 40; x <= 60; x++) {
                image.set(x, y);
            }
        }
        Point2F[] corners = new CornerFinder(image).findCorners();
        float[] xy = new float[8];
        for (int i = 0; i < 4; i++) {
            xy[2 * i] = corners[i].x;
            xy[2 * i + 1] = corners[i].y;
        }
        assertArrayEquals(new float[] {41, 31, 41, 49, 59, 31, 59, 49}, xy, 0f);

        assertThrows(SearchException.class, () -> new CornerFinder(new BitGrid(100, 80)).findCorners());
        assertThrows(SearchException.class, () -> new CornerFinder(image, 10, 3, 40));
    }

    @Test
    public void byteGridPrintsRowsOfCells() {
        ByteGrid grid = new ByteGrid(3, 2);
        grid.setFlag(0, 0, true);
        grid.setCell(1, 0, 0);
        grid.setCell(2, 0, 7);
        grid.setFlag(0, 1, false);
        grid.setCell(2, 1, -1);
        assertEquals(" 1 0  \n 0 0  \n", grid.toString());
    }
}
