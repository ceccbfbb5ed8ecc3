// Stand-in for a barcode library's result point.
package detection;

public final class Point2F {
    public final float x;
    public final float y;

    public Point2F(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
