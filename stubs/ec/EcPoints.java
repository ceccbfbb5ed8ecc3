// Stand-in for a crypto library's point helpers; hands on to Bouncy Castle's ECAlgorithms.
package ec;

import org.bouncycastle.math.ec.ECAlgorithms;

public final class EcPoints {
    private EcPoints() {
    }

    /** The point on the given curve; throws IllegalArgumentException when it lies on another curve. */
    public static EcPoint importPoint(EcCurve curve, EcPoint p) {
        return new EcPoint(ECAlgorithms.importPoint(curve.curve, p.point));
    }
}
