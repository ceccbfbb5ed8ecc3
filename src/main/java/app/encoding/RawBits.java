/*
 * Writes one fixed-width bit field and serves as the chain link for codes and latches.
 */
package app.encoding;

import app.bits.BitWriter;

public final class RawBits extends Command {

  public final short value;
  public final short width;

  public RawBits(Command prev, int v, int w) {
    super(prev);
    value = (short) v;
    width = (short) w;
  }

  @Override
  public final void write(BitWriter bitWriter, byte[] byteBuffer) {
    bitWriter.writeBits(value, width);
  }

  @Override
  public final String toString() {
    // Setting the bit just above width keeps leading zeros: value 5 with width 4 prints <0101>,
    // and width 0 prints <>.
    final int v = (value & ((1 << width) - 1)) | (1 << width);
    return "<" + Integer.toBinaryString(v).substring(1) + ">";
  }
}
