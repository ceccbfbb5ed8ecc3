/*
 * Writes a run of input bytes copied from the buffer, framed by escape-and-length headers.
 */
package app.encoding;

import app.bits.BitWriter;

public final class LiteralRun extends Command {

  public final short start;
  public final short length;

  public LiteralRun(Command prev, int pos, int len) {
    super(prev);
    start = (short) pos;
    length = (short) len;
  }

  @Override
  public final void write(BitWriter bitWriter, byte[] byteBuffer) {
    for (int j = 0; j < length; j++) {
      // run header: 5-bit escape, then the run length in 5 or 16 bits
      if (j == 0 || ((j == 31) && (length <= 31 + 31))) {

        bitWriter.writeBits(31, 5);
        int run = length;
        if (run > 31 + 31) {
          run -= 31;
          bitWriter.writeBits(run, 16);
        } else {
          if (j == 0) {
            bitWriter.writeBits(Math.min(run, 31), 5);
          } else {
            run -= 31;
            bitWriter.writeBits(run, 5);
          }
        }
      }

      bitWriter.writeBits(byteBuffer[start+j], 8);
    }
  }

  @Override
  public final String toString() {
    // Prints the inclusive index range, for example <7::9>.
    return "<" + start + "::" + (start + length - 1) + ">";
  }
}
