// Stand-in for a crypto library's ElGamal private key.
package params;

import java.math.BigInteger;

import cryptoparams.AsymmetricKey;

public final class ElGamalPrivateKey extends AsymmetricKey {
    public final BigInteger x;
    public final ElGamalParams parameters;

    public ElGamalPrivateKey(BigInteger x, ElGamalParams parameters) {
        this.x = x;
        this.parameters = parameters;
    }
}
