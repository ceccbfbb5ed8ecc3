/*
 * Orders encode states by ascending bitCount, so the cheapest state sorts first.
 */
package app.encoding;

import java.util.Comparator;

public final class BitCountComparator implements Comparator<EncodeState> {

  @Override
  public final int compare(EncodeState e1, EncodeState e2) {
    return e1.bitCount - e2.bitCount;
  }

}
