/*
 * Base node of a backward-linked list of output steps, where prev points to the step written
 * before this one.
 */
package app.encoding;

import app.bits.BitWriter;

public abstract class Command {
  public static final RawBits EMPTY = new RawBits(null, 0, 0);

  public final Command prev;

  public Command(Command prev) {
    this.prev = prev;
  }

  public abstract void write(BitWriter bitWriter, byte[] bytes);
}
