// Stand-in for a crypto library's discrete-log signature domain: prime p, prime order q dividing p-1, and a of order q.
package keyparams;

import java.math.BigInteger;

public final class SignatureDomainParameters {
    public final BigInteger p;
    public final BigInteger q;
    public final BigInteger a;

    public SignatureDomainParameters(BigInteger p, BigInteger q, BigInteger a) {
        this.p = p;
        this.q = q;
        this.a = a;
    }
}
