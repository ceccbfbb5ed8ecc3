// Stand-in for a crypto library's Diffie-Hellman domain parameters (p = j*q + 1).
package params;

import java.math.BigInteger;

public final class DhParams {
    public final BigInteger p;
    public final BigInteger g;
    public final BigInteger q;
    /** Bit length of the private value, 0 when free. */
    public int l;
    /** Least bit length of the private value, 0 when free. */
    public int m;

    /** j (p = j*q + 1) and the validation data are not kept. */
    public DhParams(BigInteger p, BigInteger g, BigInteger q, BigInteger j, Object validation) {
        this.p = p;
        this.g = g;
        this.q = q;
    }
}
