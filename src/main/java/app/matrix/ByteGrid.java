/*
 * Row-major byte grid indexed as cells[y][x]. setFlag stores booleans as 1 or 0, and toString
 * draws the grid as text.
 */
package app.matrix;

public final class ByteGrid {
  public final byte[][] cells;
  public final int width;
  public final int height;

  public ByteGrid(int w, int h) {
    this.cells = new byte[h][w];
    this.width = w;
    this.height = h;
  }

  /**
   * Takes x as the column and y as the row, the reverse of the array order.
   */
  public final byte getCell(int x, int y) {
    return cells[y][x];
  }

  public final void setCell(int x, int y, int v) {
    cells[y][x] = (byte) v;
  }

  public final void setFlag(int x, int y, boolean v) {
    cells[y][x] = (byte) (v ? 1 : 0);
  }

  @Override
  public final String toString() {
    final int w = width;
    final int h = height;
    StringBuilder sb = new StringBuilder(h * w * 2 + 2);
    for (int y = 0; y < h; y++) {
      byte[] row = cells[y];
      for (int x = 0; x < w; x++) {
        byte cell = row[x];
        if (cell == 0) {
          sb.append(" 0");
        } else if (cell == 1) {
          sb.append(" 1");
        } else {
          // Any value other than 0 or 1 prints as two spaces, which keeps the columns aligned.
          sb.append("  ");
        }
      }
      sb.append('\n');
    }
    return sb.toString();
  }
}
