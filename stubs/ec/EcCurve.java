// Stand-in for a crypto library's elliptic curve; hands on to Bouncy Castle's ECCurve.
package ec;

import org.bouncycastle.math.ec.ECCurve;

public final class EcCurve {
    public final ECCurve curve;

    public EcCurve(ECCurve curve) {
        this.curve = curve;
    }

    /** Bit length of the field elements. */
    public int fieldSize() {
        return curve.getFieldSize();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EcCurve && curve.equals(((EcCurve) o).curve);
    }

    @Override
    public int hashCode() {
        return curve.hashCode();
    }
}
