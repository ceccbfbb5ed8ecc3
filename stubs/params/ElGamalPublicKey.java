// Stand-in for a crypto library's ElGamal public key.
package params;

import java.math.BigInteger;

import cryptoparams.AsymmetricKey;

public final class ElGamalPublicKey extends AsymmetricKey {
    public final BigInteger y;
    public final ElGamalParams parameters;

    public ElGamalPublicKey(BigInteger y, ElGamalParams parameters) {
        this.y = y;
        this.parameters = parameters;
    }
}
