// Stand-in for a crypto library's ElGamal domain parameters; q bounds the private value.
package params;

import java.math.BigInteger;

public final class ElGamalParams {
    public final BigInteger p;
    public final BigInteger g;
    public final BigInteger q;

    public ElGamalParams(BigInteger p, BigInteger g, BigInteger q) {
        this.p = p;
        this.g = g;
        this.q = q;
    }
}
