// Stand-in for a crypto library's elliptic curve domain parameters: curve, base point order and cofactor.
package cryptoparams;

import java.math.BigInteger;

import ec.EcCurve;

public final class EcDomain {
    public final EcCurve curve;
    public final BigInteger order;
    public final BigInteger cofactor;

    public EcDomain(EcCurve curve, BigInteger order, BigInteger cofactor) {
        this.curve = curve;
        this.order = order;
        this.cofactor = cofactor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EcDomain)) {
            return false;
        }
        EcDomain other = (EcDomain) o;
        return curve.equals(other.curve) && order.equals(other.order) && cofactor.equals(other.cofactor);
    }

    @Override
    public int hashCode() {
        return (curve.hashCode() * 31 + order.hashCode()) * 31 + cofactor.hashCode();
    }
}
