// Stand-in for a crypto library's elliptic curve point; hands on to Bouncy Castle's ECPoint.
package ec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

public final class EcPoint {
    public final ECPoint point;
    /** The x coordinate as the curve's coordinate system holds it (affine once normalized). */
    public final ECFieldElement rawX;

    public EcPoint(ECPoint point) {
        this.point = point;
        this.rawX = point.getRawXCoord();
    }

    public boolean isInfinity() {
        return point.isInfinity();
    }

    public EcPoint multiply(BigInteger k) {
        return new EcPoint(point.multiply(k));
    }

    public EcPoint normalize() {
        return new EcPoint(point.normalize());
    }

    /** Throws IllegalStateException unless the point is in affine form. */
    public void checkNormalized() {
        if (!point.isNormalized()) {
            throw new IllegalStateException("point not in normal form");
        }
    }

    public ECFieldElement affineY() {
        return point.getAffineYCoord();
    }
}
