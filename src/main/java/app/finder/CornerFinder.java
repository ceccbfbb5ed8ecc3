/*
 * Finds the four corners of a blob of set bits in a BitGrid. A constructor fixes a small starting
 * square around a point. findCorners grows that square side by side (right, bottom, left, top)
 * with scanRange until a full pass adds nothing, then cuts each corner of the resulting box with
 * diagonal probes through findEdgePoint. If the box touches any image edge, or no point is found
 * near a corner, the search ends in SearchException.
 */
package app.finder;

import imaging.BitGrid;

import util.CoroutineLauncher;

import detection.Point2F;
import detection.SearchException;

public final class CornerFinder {
    public final BitGrid image;
    public final int height;
    public final int width;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public CornerFinder(BitGrid image) throws SearchException {
        // Defaults to a 10-pixel square centred on the image; for a 100x80 grid that gives left
        // 45, right 55, top 35, bottom 45.
        this(image, 10, image.width / 2, image.height / 2);
    }

    public CornerFinder(BitGrid image, int initSize, int x, int y) throws SearchException {
        this.image = image;
        this.height = image.height;
        this.width = image.width;
        // Integer division rounds odd sizes down: initSize 7 gives halfSize 3, so the bounds run
        // from x-3 to x+3.
        int halfSize = initSize / 2;
        this.left = x - halfSize;
        this.right = x + halfSize;
        this.top = y - halfSize;
        this.bottom = y + halfSize;
        // The starting square must lie wholly inside the grid, because findCorners scans between
        // these bounds before any of its edge tests.
        if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
            throw SearchException.INSTANCE;
        }
    }

    // Returns whether a set bit lies on row "fixed" (horizontal) or column "fixed" between start and end.
    public final boolean scanRange(boolean horizontal, int start, int end, int fixed) {
        // Both bounds are inclusive, and image.get takes x first, so a horizontal scan walks x
        // along row fixed; start > end reads nothing and returns false.
        if (horizontal) {
            while (start <= end) {
                if (this.image.get(start, fixed)) {
                    return true;
                }
                start++;
            }
            return false;
        }
        while (start <= end) {
            if (this.image.get(fixed, start)) {
                return true;
            }
            start++;
        }
        return false;
    }

    public final Point2F[] findCorners() throws SearchException {
        // Works on local copies, so the fields keep the starting square. Until a side meets a set
        // bit (its *Seen flag), it keeps moving outward over blank lines; after that it moves only
        // while its line holds a set bit, so it stops on the first blank line past the blob.
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;
        boolean foundOnBorder = true;
        boolean rightSeen = false;
        boolean bottomSeen = false;
        boolean leftSeen = false;
        boolean topSeen = false;
        boolean foundAny = false;
        boolean sizeExceeded = false;
        // Push each side outward until none of them touches a set bit any more.
        while (foundOnBorder) {
            foundOnBorder = false;

            boolean found = true;
            // Later sides scan between the current bounds, so growing right widens the rows that
            // bottom and top check next; any growth sets foundOnBorder and forces another full
            // pass.
            while ((found || !rightSeen) && right < this.width) {
                found = scanRange(false, top, bottom, right);
                if (found) {
                    right++;
                    rightSeen = true;
                    foundOnBorder = true;
                } else if (!rightSeen) {
                    right++;
                }
            }
            if (right >= this.width) {
                sizeExceeded = true;
                break;
            }

            found = true;
            while ((found || !bottomSeen) && bottom < this.height) {
                found = scanRange(true, left, right, bottom);
                if (found) {
                    bottom++;
                    bottomSeen = true;
                    foundOnBorder = true;
                } else if (!bottomSeen) {
                    bottom++;
                }
            }
            if (bottom >= this.height) {
                sizeExceeded = true;
                break;
            }

            found = true;
            while ((found || !leftSeen) && left >= 0) {
                found = scanRange(false, top, bottom, left);
                if (found) {
                    left--;
                    leftSeen = true;
                    foundOnBorder = true;
                } else if (!leftSeen) {
                    left--;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            found = true;
            while ((found || !topSeen) && top >= 0) {
                found = scanRange(true, left, right, top);
                if (found) {
                    top--;
                    foundOnBorder = true;
                    topSeen = true;
                } else if (!topSeen) {
                    top--;
                }
            }
            if (top < 0) {
                sizeExceeded = true;
                break;
            }

            if (foundOnBorder) {
                foundAny = true;
            }
        }
        if (sizeExceeded || !foundAny) {
            throw SearchException.INSTANCE;
        }

        // The box width caps how far each corner probe moves inward, for all four corners.
        int maxSize = right - left;
        Point2F bottomRight = null;
        Point2F bottomLeft = null;
        // Probe i runs along the anti-diagonal from (left, bottom-i) toward (left+i, bottom), so
        // the corner is cut at a growing distance and the first hit is the set point nearest that
        // corner along these diagonals. The other three corners mirror this from their own sides.
        for (int i = 1; bottomLeft == null && i < maxSize; i++) {
            bottomLeft = findEdgePoint(left, bottom - i, left + i, bottom);
        }
        if (bottomLeft == null) {
            throw SearchException.INSTANCE;
        }
        Point2F topLeft = null;
        for (int i = 1; topLeft == null && i < maxSize; i++) {
            topLeft = findEdgePoint(left, top + i, left + i, top);
        }
        if (topLeft == null) {
            throw SearchException.INSTANCE;
        }
        Point2F topRight = null;
        for (int i = 1; topRight == null && i < maxSize; i++) {
            topRight = findEdgePoint(right, top + i, right - i, top);
        }
        if (topRight == null) {
            throw SearchException.INSTANCE;
        }
        for (int i = 1; bottomRight == null && i < maxSize; i++) {
            bottomRight = findEdgePoint(right, bottom - i, right - i, bottom);
        }
        if (bottomRight == null) {
            throw SearchException.INSTANCE;
        }
        // The order is top-left, bottom-left, top-right, bottom-right, each moved one pixel on
        // both axes. The directions depend on whether bottom-right lies left of width / 2.0f,
        // which is 50.0 for width 100.
        return bottomRight.x < this.width / 2.0f
                ? new Point2F[]{new Point2F(topLeft.x - 1.0f, topLeft.y + 1.0f), new Point2F(bottomLeft.x + 1.0f, bottomLeft.y + 1.0f), new Point2F(topRight.x - 1.0f, topRight.y - 1.0f), new Point2F(bottomRight.x + 1.0f, bottomRight.y - 1.0f)}
                : new Point2F[]{new Point2F(topLeft.x + 1.0f, topLeft.y + 1.0f), new Point2F(bottomLeft.x + 1.0f, bottomLeft.y - 1.0f), new Point2F(topRight.x - 1.0f, topRight.y + 1.0f), new Point2F(bottomRight.x - 1.0f, bottomRight.y - 1.0f)};
    }

    // Walks from (fromX, fromY) toward (toX, toY) and returns the first set point, or null.
    public final Point2F findEdgePoint(float fromX, float fromY, float toX, float toY) {
        // The steps split the rounded length into equal parts, and i stops before distance, so
        // (toX, toY) itself is never tested. With distance 0 the float divisions do not throw and
        // the loop never runs, so null is returned.
        int distance = CoroutineLauncher.round((float) Math.sqrt((double) (((fromX - toX) * (fromX - toX)) + ((fromY - toY) * (fromY - toY)))));
        float stepX = (toX - fromX) / ((float) distance);
        float stepY = (toY - fromY) / ((float) distance);
        for (int i = 0; i < distance; i++) {
            float step = (float) i;
            int x = CoroutineLauncher.round((step * stepX) + fromX);
            int y = CoroutineLauncher.round((step * stepY) + fromY);
            if (this.image.get(x, y)) {
                return new Point2F(x, y);
            }
        }
        return null;
    }
}
