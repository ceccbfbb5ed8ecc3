/*
 * Immutable step of a cheapest-encoding search. A state holds the mode, the count of pending
 * literal bytes, the bits spent so far and the head of a backward Command chain. advance,
 * withSymbol and withDistance each extend the state by one step, and isCheaperOrEqual lets callers
 * drop states that a cheaper one dominates.
 */
package app.encoding;

public final class EncodeState {

  public static final EncodeState INITIAL = new EncodeState(Command.EMPTY, 0, 0, 0);

  public final int bitCount;
  public final int byteCount;
  public final int mode;

  public final Command command;

  public EncodeState(Command command, int mode, int byteCount, int bitCount) {
    this.command = command;
    this.mode = mode;
    this.byteCount = byteCount;
    this.bitCount = bitCount;
  }

  public final EncodeState advance(int pos) {
    Command cmd = this.command;
    int m = this.mode;
    int bits = this.bitCount;

    // modes 2 and 4 switch back to mode 0 before a literal run; table entries keep
    // the bit count in the upper 16 bits and the code in the lower 16 bits
    if (m == 2 || m == 4) {
      m = 0;
      final int x = ModeTables.LATCH_CODES[this.mode][0];
      final int w = x >> 16;
      cmd = new RawBits(cmd, x & 0xFFFF, w);
      bits += w;
    }

    final int i = this.byteCount;
    // Costs mirror LiteralRun.write. Bytes 0 and 31 each carry a 10-bit header plus 8 data bits,
    // and byte 62 adds one bit because the 16-bit length replaces two 5-bit ones (21 bits against
    // 20).
    final int lw = (i == 0 || i == 31) ? 18 :
        (i == 62) ? 9 : 8;

    EncodeState a = new EncodeState(cmd, m, i + 1, bits + lw);
    // At 2078 pending bytes the run is flushed at once, so it ends just after the byte at pos.
    return (i + 1 == 2078) ? a.flushLiteral(pos + 1) : a;
  }

  public final EncodeState flushLiteral(int pos) {
    final Command cmd = this.command;
    final int i = this.byteCount;
    if (i == 0) {
      return this;
    }
    // pos is one past the last pending byte, so with 3 pending and pos 10 the run covers bytes 7
    // to 9. No bits are added because advance already counted each byte.
    return new EncodeState(new LiteralRun(cmd, pos - i, i), mode, 0, this.bitCount);
  }

  public final boolean isCheaperOrEqual(EncodeState other) {
    final int extra = ModeTables.LATCH_CODES[this.mode][other.mode] >> 16;
    // Adds the latch cost into other's mode, plus a 10-bit penalty when other has pending bytes
    // and this has none or more than other. For example, 40 + 5 + 10 = 55 still counts as cheaper
    // than an other at 60 bits.
    final int c1 = this.bitCount + extra + ((other.byteCount > 0 && (this.byteCount == 0 || this.byteCount > other.byteCount)) ? 10 : 0);
    return c1 <= other.bitCount;
  }

  public final EncodeState withSymbol(int dest, int symbol) {
    int c1 = this.bitCount;
    Command cmd = this.command;
    int m = this.mode;

    if (dest != m) {
      int x = ModeTables.LATCH_CODES[m][dest];
      int w = x >> 16;
      cmd = new RawBits(cmd, x & 0xFFFF, w);
      c1 += w;
    }

    // The new state has no pending bytes, so earlier pending bytes have to go through flushLiteral
    // first to reach the chain.
    int width = (dest == 2) ? 4 : 5;
    cmd = new RawBits(cmd, symbol, width);
    return new EncodeState(cmd, dest, 0, c1 + width);
  }

  public final EncodeState withDistance(int distBits, int code) {
    final int m = this.mode;
    final int width = (m == 2) ? 4 : 5;
    Command cmd = new RawBits(this.command, ModeTables.SHIFT_CODES[m][distBits], width);
    cmd = new RawBits(cmd, code, 5);
    return new EncodeState(cmd, m, 0, bitCount + width + 5);
  }

  @Override
  public final String toString() {
    return String.format("%s bits=%d bytes=%d", ModeTables.MODE_NAMES[mode], bitCount, byteCount);
  }
}
